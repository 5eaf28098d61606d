package com.dormevio.zhiyue.android.model.meta.article;

import java.io.Serializable;

/**
 * An article as held by a card.
 */
public class Article implements Serializable {
    private String id;
    private String title;
    private ArticleContent content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArticleContent getContent() {
        return content;
    }
}
