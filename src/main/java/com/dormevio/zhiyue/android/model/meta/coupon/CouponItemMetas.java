/*
 * Wraps the list of CouponItemMeta, with no accessors.
 */
package com.dormevio.zhiyue.android.model.meta.coupon;

import java.util.List;

/**
 * The user's coupons of one status.
 */
public class CouponItemMetas {
    private List<CouponItemMeta> items;
}
