/*
 * Maps a drawable resource to its themed variant; with one theme, resolveDrawable returns the id
 * it is given.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;

/**
 * Maps a drawable to its variant in the app's theme; the app has one theme, so each drawable is
 * its own variant.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static int resolveDrawable(Activity activity, int resId) {
        return resId;
    }
}
