/*
 * Rebuilds the whole grid on every refresh, adding rows of new ImageViews whose thumbnails load
 * through BitmapLoader from file addresses. selectedImages is the shared state: callers change it
 * and call refresh. With isDel, a tap on a thumbnail removes its image and refreshes the grid. The
 * constructor also registers the adapter in the activity's imageGrid field.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a screen's selected images as thumbnails in a grid (columnNumber a row, at most
 * rowsNumber rows) in the layout given; with isDel a tap on a thumbnail takes its image out.
 * After each change onItemsChanged runs and the listener is told how many images there are.
 */
public class ImageGridAdapter {
    public interface OnItemsNumListener {
        void onItemsNum(int num);
    }

    public ZhiyueActivity activity;
    /**
     * Public and final, so callers edit this list in place; the grid follows only on refresh.
     */
    public final List<ImageDraftImpl> selectedImages = new ArrayList<ImageDraftImpl>();
    public int maxImageCount;
    protected int pickerOption;
    private BitmapLoader loader;
    private LinearLayout layout;
    private int columnNumber;
    private int rowsNumber;
    private boolean isDel;
    private int thumbSize;
    private OnItemsNumListener onItemsNumListener;

    public ImageGridAdapter() {
    }

    public ImageGridAdapter(ZhiyueActivity activity, SystemManagers systemManagers, BitmapLoader loader,
            LinearLayout layout, int columnNumber, int rowsNumber, Boolean isDel, int thumbSize, int maxImageCount,
            OnItemsNumListener onItemsNumListener, int pickerOption) {
        this.activity = activity;
        this.loader = loader;
        this.layout = layout;
        this.columnNumber = columnNumber;
        this.rowsNumber = rowsNumber;
        this.isDel = isDel;
        this.thumbSize = thumbSize;
        this.maxImageCount = maxImageCount;
        this.onItemsNumListener = onItemsNumListener;
        this.pickerOption = pickerOption;
        activity.imageGrid = this;
    }

    public void onItemsChanged() {
    }

    /** Shows the selected images as they stand. */
    public void refresh() {
        // Old thumbnails are dropped first, so each refresh redraws from the list rather than
        // patching it.
        layout.removeAllViews();
        LinearLayout row = null;
        // Shows at most columnNumber × rowsNumber images. With 3 columns, 2 rows and 7 selected, i
        // runs 0 to 5, rows start at i = 0 and 3, and the seventh image is not drawn.
        for (int i = 0; i < selectedImages.size() && i < columnNumber * rowsNumber; i++) {
            if (i % columnNumber == 0) {
                row = new LinearLayout(activity);
                layout.addView(row);
            }
            final ImageDraftImpl image = selectedImages.get(i);
            ImageView thumb = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
            // Leaves right and bottom gaps of a tenth of the thumb, for example 12 px for a 120 px
            // thumb.
            params.setMargins(0, 0, thumbSize / 10, thumbSize / 10);
            thumb.setLayoutParams(params);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A grey placeholder shows until the bitmap arrives, and stays if the load fails.
            thumb.setBackgroundColor(0xFFDDDDDD);
            loader.loadImage(Uri.fromFile(new File(image.getPath())).toString(), thumb, null);
            if (isDel) {
                thumb.setOnClickListener(v -> {
                    selectedImages.remove(image);
                    refresh();
                });
            }
            row.addView(thumb);
        }
        onItemsChanged();
        if (onItemsNumListener != null) {
            // Counts all selected images, including any past the shown cells: 7 in the example
            // above.
            onItemsNumListener.onItemsNum(selectedImages.size());
        }
    }
}
