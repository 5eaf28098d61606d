/*
 * An immutable pair of keyword and time text; only the keyword can be read back through a getter.
 */
package com.dormevio.zhiyue.android.data.history;

/**
 * A searched keyword and when it was searched (milliseconds, as text).
 */
public class SearchHistoryItem {
    private final String keyword;
    private final String time;

    public SearchHistoryItem(String keyword, String time) {
        this.keyword = keyword;
        this.time = time;
    }

    public String getKeyword() {
        return keyword;
    }
}
