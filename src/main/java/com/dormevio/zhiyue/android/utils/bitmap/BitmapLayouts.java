/*
 * Sizes relative-layout params so that a bitmap fills as much of a box as it can with its aspect
 * ratio kept.
 */
package com.dormevio.zhiyue.android.utils.bitmap;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

/**
 * Sizes layout parameters so that a bitmap fits a box with its aspect ratio kept.
 */
public final class BitmapLayouts {
    private BitmapLayouts() {
    }

    /**
     * Sets width and height of params to the largest size of bitmap's aspect ratio that fits into
     * width x height, centred horizontally at the top of the parent.
     */
    public static void fitLayout(RelativeLayout.LayoutParams params, int width, int height, Bitmap bitmap) {
        // The smaller ratio keeps both sides inside the box: a 1200x600 bitmap in a 600x400 box
        // takes min(0.5, 0.667) = 0.5 and gets 600x300.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        params.width = Math.round(bitmap.getWidth() * scale);
        params.height = Math.round(bitmap.getHeight() * scale);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The rules add to the params' existing rules.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    }
}
