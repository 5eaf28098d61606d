/*
 * Converts dp to pixels by the screen's density, rounded; 16 dp at density 2.75 gives 44 pixels.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;

/**
 * Screen size conversions.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
