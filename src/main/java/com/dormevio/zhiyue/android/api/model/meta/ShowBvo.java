/*
 * Serializable title and image id that a feed item displays; only the title has a getter.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

/**
 * What a headline or any feed item shows: title and image.
 */
public class ShowBvo implements Serializable {
    private String title;
    private String imageId;

    public String getTitle() {
        return title;
    }
}
