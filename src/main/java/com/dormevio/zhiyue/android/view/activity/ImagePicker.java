/*
 * Fills a screen's selection from a static in-memory list of paths, skipping paths already chosen,
 * then notifies the activity. The list is shared by all pickers and replaced whole by setGallery.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Picks images from the device's gallery for a screen. The gallery is a device that cannot be
 * had here: it holds the image files that a test or the start gives it (setGallery), and the
 * user's pick is its images in order, up to the number asked for.
 */
public class ImagePicker {
    /**
     * Copy-on-write, so a running pick iterates a snapshot that setGallery does not change.
     */
    private static final List<String> gallery = new CopyOnWriteArrayList<String>();
    private final ZhiyueActivity activity;

    public ImagePicker(ZhiyueActivity activity, int pickerOption) {
        this.activity = activity;
    }

    public static void setGallery(List<String> paths) {
        gallery.clear();
        gallery.addAll(paths);
    }

    /**
     * Adds the gallery's images that are not selected yet to selected, until it holds max (one
     * more at most when not multi), and hands the pick back to the screen.
     */
    public void pick(boolean multi, int max, int minHeight, int minWidth, List<ImageDraftImpl> selected) {
        // Counts the free slots: max 9 with 3 selected gives 6, or 1 when not multi. A full or
        // overfull selection gives 0 or less, so nothing is added.
        int room = multi ? max - selected.size() : Math.min(1, max - selected.size());
        for (String path : gallery) {
            boolean taken = false;
            for (ImageDraftImpl image : selected) {
                taken |= image.getPath().equals(path);
            }
            // Because of the short-circuit, room is counted down only for paths not yet taken.
            if (!taken && room-- > 0) {
                selected.add(new ImageDraftImpl(path));
            }
        }
        activity.onImagesPicked();
    }
}
