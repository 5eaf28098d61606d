/*
 * Wraps a search-history keyword with equality and hash by its text, so that sets and lists treat
 * two entries of one keyword as one; the keyword must not be null.
 */
package com.dormevio.zhiyue.android.store.history;

/**
 * A keyword of the search history; two entries of one keyword are equal.
 */
public class HistoryKeyword {
    private String keyword;

    public HistoryKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public boolean equals(Object other) {
        // Case counts: "Tea" and "tea" are different entries.
        return other instanceof HistoryKeyword && keyword.equals(((HistoryKeyword) other).keyword);
    }

    @Override
    public int hashCode() {
        return keyword.hashCode();
    }
}
