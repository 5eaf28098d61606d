package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The orders screen; its list belongs to a later issue.
 */
public class OrderListActivity extends TitledActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, OrderListActivity.class));
    }
}
