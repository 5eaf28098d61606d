/*
 * A plain holder for the current statistics context. Each setter overwrites the last value,
 * nothing is kept of earlier values, and every field stays null until its setter runs.
 */
package com.dormevio.zhiyue.android.model;

/**
 * Where the user is in the app, for the statistics: how the current article was reached and
 * which part of the user centre is open.
 */
public class DataStatistic {
    private String currentArticle;
    /** The kind (sq_article, sq_street, sq_group) and the item id of the square clip last opened. */
    private String currentSqType;
    private String currentSqId;
    private String currentCenter;

    public String getCurrentArticle() {
        return currentArticle;
    }

    public void setCurrentArticle(String from) {
        currentArticle = from;
    }

    /**
     * Type and id are always set together, so they always describe the same clip.
     */
    public void setCurrentSq(String type, String itemId) {
        currentSqType = type;
        currentSqId = itemId;
    }

    public String getCurrentCenter() {
        return currentCenter;
    }

    /** The part of the user centre the user is in; item names the entry there, when there is one. */
    public void setCurrentCenter(String center, String item) {
        currentCenter = center;
    }
}
