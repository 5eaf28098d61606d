package com.dormevio.zhiyue.android.model.meta.order;

/**
 * One order (member card) entry of the user.
 */
public class OrderItemMeta {
    private String id;
    private String name;
}
