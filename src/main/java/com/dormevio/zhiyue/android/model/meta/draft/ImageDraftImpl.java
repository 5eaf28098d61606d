/*
 * An immutable holder of one image path on the device; the path is fixed at construction.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

/**
 * An image of a draft: the path of the picked image on the device.
 */
public class ImageDraftImpl {
    private final String path;

    public ImageDraftImpl(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
