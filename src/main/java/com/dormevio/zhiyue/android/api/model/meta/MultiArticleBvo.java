/*
 * Groups several articles under one title for a multi-article feed item, and can join their IDs
 * into one string.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class MultiArticleBvo implements Serializable {

    String title;
    List<VoArticleDetail> articles;

    public List<VoArticleDetail> getArticles() {
        return articles;
    }

    public void setArticles(List<VoArticleDetail> articles) {
        this.articles = articles;
    }

    /**
     * Joins the article IDs with ";" in list order. Example: IDs "a", "b", "c" give "a;b;c". A
     * null or empty list returns "". While the result so far is blank, each ID replaces it rather
     * than being appended.
     */
    public String getMultiArticleIds() {
        String multiIds = "";
        if (articles != null && articles.size() > 0) {
            for (VoArticleDetail arti : articles) {
                multiIds = StringUtils.isNotBlank(multiIds) ? (multiIds + ";" + arti.getId()) : arti.getId();
            }
        }
        return multiIds;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
