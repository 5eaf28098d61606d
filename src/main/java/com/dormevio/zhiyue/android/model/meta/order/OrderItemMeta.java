/*
 * An order entry read through getters only; it implements Serializable, so it can go through Java
 * serialization. totalPrice is a string, so no arithmetic happens on it here, and channel is an
 * int code that is not checked.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.io.Serializable;

/**
 * One order (member card) entry of the user; in the shop's list, an item with its order.
 */
public class OrderItemMeta implements Serializable {
    private String id;
    private String name;
    private String orderId;
    private String totalPrice;
    private int channel;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public int getChannel() {
        return channel;
    }
}
