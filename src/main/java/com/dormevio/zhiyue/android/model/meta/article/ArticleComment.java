/*
 * Serializable comment data with getters only; there are no setters and only the default
 * constructor.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import java.io.Serializable;

/**
 * A comment on an article, or a reply to one: who wrote it and its text.
 */
public class ArticleComment implements Serializable {
    private String id;
    private String name;
    private String text;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
