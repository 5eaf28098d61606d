/*
 * Holds the image grid that a subclass may set; onImagesPicked refreshes the grid and does nothing
 * while none is set.
 */
package com.dormevio.zhiyue.android.view.activity;

/**
 * The base of the screens that pick images: the gallery hands its pick back here, and the
 * screen's image grid shows it.
 */
public class ZhiyueActivity extends FrameActivity {
    ImageGridAdapter imageGrid;

    /** The gallery's answer: the picked images are in the grid's selection now. */
    public void onImagesPicked() {
        if (imageGrid != null) {
            imageGrid.refresh();
        }
    }
}
