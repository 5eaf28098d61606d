/*
 * Serializable, read-only record of one tabloid issue, holding its id, title and article list
 * behind getters with no setters.
 */
package com.dormevio.zhiyue.android.view.activity.article.tabloid.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One issue of a tabloid with its articles.
 */
public class TabloidBean implements Serializable {
    private String id;
    private String title;
    private List<TabloidArticleBean> articles;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Null until something fills the field.
     */
    public List<TabloidArticleBean> getArticles() {
        return articles;
    }
}
