/*
 * A single shared, stateless instance that passes image loads to Glide. display ties each load to
 * the view's context. displayResource first cancels Glide's work on the view, so a download that
 * finishes late cannot replace the resource.
 */
package com.dormevio.zhiyue.android.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows images from their addresses in image views.
 */
public class ImageDisplayer {
    private static final ImageDisplayer INSTANCE = new ImageDisplayer();

    public static ImageDisplayer getInstance() {
        return INSTANCE;
    }

    /** Loads the image at url in the background and shows it in view. */
    public void display(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    /** Shows the drawable resId in view, in place of any image still loading for it. */
    public void displayResource(int resId, ImageView view) {
        Glide.clear(view);
        view.setImageResource(resId);
    }
}
