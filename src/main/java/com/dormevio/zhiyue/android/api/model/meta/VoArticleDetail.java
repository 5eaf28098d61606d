package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

/**
 * An article as carried by feed items.
 */
public class VoArticleDetail implements Serializable {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
