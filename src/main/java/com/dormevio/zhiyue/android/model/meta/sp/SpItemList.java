/*
 * Holds one page of items plus the cursor of the next page, with helpers that read the page.
 */
package com.dormevio.zhiyue.android.model.meta.sp;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of sp items; next is the cursor of the following page ("-1" when none follows).
 */
public class SpItemList {
    private List<SpItem> items;
    private String next;

    public int size() {
        // A null list counts as an empty page, so callers get 0 instead of an exception.
        return items == null ? 0 : items.size();
    }

    public List<SpItem> getItems() {
        return items;
    }

    /**
     * Ids follow the list's order, with duplicates kept.
     */
    public List<String> getIds() {
        List<String> ids = new ArrayList<>();
        for (SpItem item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }
}
