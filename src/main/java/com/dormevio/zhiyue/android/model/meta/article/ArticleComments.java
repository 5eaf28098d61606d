/*
 * One page of comments; pass getNext back to ClipManager.getArticleComment to fetch the page after
 * it.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import java.util.List;

/**
 * A page of comments or replies; next is null at the end.
 */
public class ArticleComments {
    private List<ArticleComment> items;
    private String next;

    public List<ArticleComment> getItems() {
        return items;
    }

    public String getNext() {
        return next;
    }
}
