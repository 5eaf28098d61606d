/*
 * Wires a paged list of order items. The activity owns the adapter, and an
 * OrderItemListController, built with the app model, the list view and the header progress view,
 * loads pages and reports back through ItemsCallback. onItems passes each page to the adapter,
 * which appends or replaces as told, and onError shows the error text. The shop-location button
 * opens the map picker for a result, and a confirmed pick shows its coordinates.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMetas;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

/**
 * The shop's order items, a page at a time (pull to refresh, load more); an item opens its
 * products, its comments or an appeal. The header's location button picks the shop's position.
 */
public class OrderListActivity extends FrameActivity implements OrderItemListController.ItemsCallback {
    /**
     * Request code for the map picker, matched in onActivityResult.
     */
    static final int REQUEST_SHOP_LOCATION = 1;
    OrderItemsAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, OrderListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initHeader();
        adapter = new OrderItemsAdapter(this);
        LoadMoreListView list = (LoadMoreListView) findViewById(R.id.order_list);
        // The adapter is set on the list here and also handed to the controller, so both act on
        // the same instance.
        list.setAdapter(adapter);
        new OrderItemListController(((ZhiyueApplication) getApplication()).getAppModel(), list,
                findViewById(R.id.header_progress), this).setAdapter(adapter);
        findViewById(R.id.order_shop_location).setOnClickListener(
                v -> ShopMapLocationActivity.start(this, REQUEST_SHOP_LOCATION));
    }

    @Override
    public void onItems(OrderItemMetas orderItemMetas, boolean append) {
        // orderItemMetas must be non-null here. Its item list may be null, which the adapter
        // treats as no items.
        adapter.setItems(orderItemMetas.getItems(), append);
    }

    @Override
    public void onError(String error) {
        noticeText(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHOP_LOCATION && resultCode == RESULT_OK) {
            TextView point = (TextView) findViewById(R.id.order_shop_point);
            // The coordinates are read as strings under SHOP_LAT and SHOP_LNG. A cancelled pick
            // leaves both the text and its visibility unchanged.
            point.setText(getString(R.string.shop_location_point, data.getStringExtra("SHOP_LAT"), data.getStringExtra("SHOP_LNG")));
            point.setVisibility(View.VISIBLE);
        }
    }
}
