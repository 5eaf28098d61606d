/*
 * Launches the product detail screen; the item id under EXTRA_ITEM_ID is the only value start puts
 * in the intent.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The detail of a shop's product; the code only opens it, so the two flags change nothing.
 */
public class OrderProductDetailInfoActivity extends TitledActivity {
    public static final String EXTRA_ITEM_ID = "itemId";

    public static void start(Activity activity, String itemId, boolean optionA, boolean optionB) {
        activity.startActivity(new Intent(activity, OrderProductDetailInfoActivity.class).putExtra(EXTRA_ITEM_ID, itemId));
    }
}
