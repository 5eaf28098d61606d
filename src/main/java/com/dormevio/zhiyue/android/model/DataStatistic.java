package com.dormevio.zhiyue.android.model;

/**
 * Where the user is in the app, for the statistics: how the current article was reached.
 */
public class DataStatistic {
    private String currentArticle;

    public String getCurrentArticle() {
        return currentArticle;
    }

    public void setCurrentArticle(String from) {
        currentArticle = from;
    }
}
