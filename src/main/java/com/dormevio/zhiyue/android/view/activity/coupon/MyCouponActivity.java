/*
 * Starts the user's coupon screen with a plain intent that carries no extras.
 */
package com.dormevio.zhiyue.android.view.activity.coupon;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The user's coupons; the code only opens it.
 */
public class MyCouponActivity extends TitledActivity {

    /**
     * Opens on top of the calling activity.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyCouponActivity.class));
    }
}
