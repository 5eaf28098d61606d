/*
 * Only launches the order detail screen. Both start methods put the order id and a from flag in
 * the intent, and the short form passes 0 for from.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The detail of an order; from 1 opens it as the shop that received the order. The code only
 * opens it.
 */
public class OrderPlacedDetailActivity extends TitledActivity {
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_FROM = "from";

    public static void start(Activity activity, String orderId) {
        // Callers that give no from value get 0.
        start(activity, orderId, 0);
    }

    public static void start(Activity activity, String orderId, int from) {
        activity.startActivity(new Intent(activity, OrderPlacedDetailActivity.class)
                .putExtra(EXTRA_ORDER_ID, orderId).putExtra(EXTRA_FROM, from));
    }
}
