/*
 * A generic page holder. size treats a null data list as empty and returns 0 rather than failing,
 * and setPage replaces only the page marker, leaving data as it is.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

import java.util.List;

/**
 * A list the server sends a page at a time: the rows so far and the page they reach.
 */
public class PagedMetas<T> {
    private List<T> data;
    private PageMeta page;

    public int size() {
        return data == null ? 0 : data.size();
    }

    public List<T> getData() {
        return data;
    }

    public PageMeta getPage() {
        return page;
    }

    public void setPage(PageMeta page) {
        this.page = page;
    }
}
