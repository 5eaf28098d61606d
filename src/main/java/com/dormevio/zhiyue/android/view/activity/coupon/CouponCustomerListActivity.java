/*
 * Opens the list of a coupon's customers, passing the coupon id as a string extra under
 * EXTRA_COUPON_ID.
 */
package com.dormevio.zhiyue.android.view.activity.coupon;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The customers who used a coupon; the code only opens it.
 */
public class CouponCustomerListActivity extends TitledActivity {
    public static final String EXTRA_COUPON_ID = "couponId";

    /**
     * The screen opens on top of the calling activity.
     */
    public static void start(Activity activity, String couponId) {
        activity.startActivity(new Intent(activity, CouponCustomerListActivity.class).putExtra(EXTRA_COUPON_ID, couponId));
    }
}
