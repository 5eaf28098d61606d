/*
 * Shows short toasts from a string or a string resource. The show and showTextToast methods only
 * forward to showToast.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.widget.Toast;

import com.dormevio.zhiyue.android.R;

/**
 * Short toasts.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    /** Asks to press back again to leave the app. */
    public static void showExitToast(Context context) {
        // Always the exit string, shown for the short duration.
        Toast.makeText(context, R.string.nav_fix_exit_toast, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int textRes) {
        showToast(context, textRes);
    }

    public static void show(Context context, String text) {
        showToast(context, text);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showTextToast(Context context, String text) {
        showToast(context, text);
    }

    public static void showToast(Context context, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }
}
