package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The order editor: a new order when the order id is null. The code only opens it.
 */
public class OrderDetailEditActivity extends TitledActivity {
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_TYPE = "type";

    public static void start(Activity activity, String orderId, int type) {
        activity.startActivity(new Intent(activity, OrderDetailEditActivity.class)
                .putExtra(EXTRA_ORDER_ID, orderId).putExtra(EXTRA_TYPE, type));
    }
}
