package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

/**
 * The orders screen; its list belongs to a later issue.
 */
public class OrderListActivity extends FrameActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, OrderListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_titled);
        initHeader();
    }
}
