package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The orders the user's shop received, from the page given on, in the status given ("0": all);
 * the code only opens it.
 */
public class OrderPlacedListActivity extends TitledActivity {
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_PAGE = "page";

    public static void start(Activity activity, String status, int page) {
        activity.startActivity(new Intent(activity, OrderPlacedListActivity.class)
                .putExtra(EXTRA_STATUS, status).putExtra(EXTRA_PAGE, page));
    }
}
