package com.dormevio.zhiyue.android.model;

/**
 * Where the user is in the app, for the statistics: how the current article was reached and
 * which part of the user centre is open.
 */
public class DataStatistic {
    private String currentArticle;
    private String currentCenter;

    public String getCurrentArticle() {
        return currentArticle;
    }

    public void setCurrentArticle(String from) {
        currentArticle = from;
    }

    public String getCurrentCenter() {
        return currentCenter;
    }

    /** The part of the user centre the user is in; item names the entry there, when there is one. */
    public void setCurrentCenter(String center, String item) {
        currentCenter = center;
    }
}
