/*
 * Serializable image id with a width and height, compared by value so that two instances
 * describing the same image are equal.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;
import java.util.Objects;

/**
 * An image and its size. Equal when id, width and height are equal; HeadLine.equals relies on it.
 */
public class ImageInfo implements Serializable {
    private String imageId;
    private int width;
    private int height;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageInfo)) {
            return false;
        }
        ImageInfo other = (ImageInfo) o;
        // The int sizes are compared first, and Objects.equals lets two null ids match:
        // (null,10,20) equals (null,10,20) but not (null,10,21).
        return width == other.width && height == other.height && Objects.equals(imageId, other.imageId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal images always share a hash code.
        return Objects.hash(imageId, width, height);
    }
}
