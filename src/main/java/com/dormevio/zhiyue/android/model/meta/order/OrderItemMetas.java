/*
 * One page of OrderItemMeta; next is a string cursor, not a page number, and both fields stay null
 * until filled in.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.util.List;

/**
 * The user's orders (member cards); a page of them, with next as the cursor of the following page.
 */
public class OrderItemMetas {
    private List<OrderItemMeta> items;
    private String next;

    public List<OrderItemMeta> getItems() {
        return items;
    }

    public String getNext() {
        return next;
    }
}
