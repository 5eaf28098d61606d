package com.dormevio.zhiyue.android.model;

/**
 * Where the user is in the app, for the statistics: how the current article was reached.
 */
public class DataStatistic {
    private String currentArticle;
    /** The kind (sq_article, sq_street, sq_group) and the item id of the square clip last opened. */
    private String currentSqType;
    private String currentSqId;

    public String getCurrentArticle() {
        return currentArticle;
    }

    public void setCurrentArticle(String from) {
        currentArticle = from;
    }

    public void setCurrentSq(String type, String itemId) {
        currentSqType = type;
        currentSqId = itemId;
    }
}
