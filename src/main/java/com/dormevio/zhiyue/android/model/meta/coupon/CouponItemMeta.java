/*
 * Holds a coupon's id and name, with no constructor or accessors.
 */
package com.dormevio.zhiyue.android.model.meta.coupon;

/**
 * One coupon of the user.
 */
public class CouponItemMeta {
    private String id;
    private String name;
}
