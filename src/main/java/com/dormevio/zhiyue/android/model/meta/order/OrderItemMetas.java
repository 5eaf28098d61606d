package com.dormevio.zhiyue.android.model.meta.order;

import java.util.List;

/**
 * The user's orders (member cards).
 */
public class OrderItemMetas {
    private List<OrderItemMeta> items;
}
