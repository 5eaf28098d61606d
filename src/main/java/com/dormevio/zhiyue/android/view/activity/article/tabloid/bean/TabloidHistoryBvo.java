/*
 * Read-only page of tabloid history, holding the issues on it and the cursor for fetching the next
 * page.
 */
package com.dormevio.zhiyue.android.view.activity.article.tabloid.bean;

import java.util.List;

/**
 * A page of past tabloid issues, newest first; next is the cursor of the following page.
 */
public class TabloidHistoryBvo {
    private List<TabloidBean> items;
    private String next;

    public List<TabloidBean> getItems() {
        return items;
    }

    /**
     * Null when unset.
     */
    public String getNext() {
        return next;
    }
}
