/*
 * Gathers static helpers for views and intents: dialing, hiding the keyboard and a short lock
 * against a second tap. None of them keeps state; lockClick relies on the view's own message queue
 * to enable the view again.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small helpers around views and intents: the dialer, the soft keyboard, a double-tap guard.
 */
public final class IntentUtils {
    /** How long a locked view stays disabled, in milliseconds. */
    static final long LOCK_MILLIS = 1000;

    private IntentUtils() {
    }

    /**
     * Opens the dialer on a "tel:" address.
     */
    public static void dial(Activity activity, String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed; tel must already carry the "tel:" scheme.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(tel)));
    }

    /**
     * Hides the soft keyboard from the view's window; with clearFocus the view also gives up its
     * focus.
     */
    public static void hideSoftInput(View view, Context context, boolean clearFocus) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input method service is skipped, so the focus is still cleared.
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (clearFocus) {
            view.clearFocus();
        }
    }

    /**
     * Disables the view for a moment, so that a second tap right after the first is ignored.
     */
    public static void lockClick(final View view) {
        view.setEnabled(false);
        // The view's own queue runs the re-enable 1000 ms later, on its UI thread.
        view.postDelayed(() -> view.setEnabled(true), LOCK_MILLIS);
    }
}
