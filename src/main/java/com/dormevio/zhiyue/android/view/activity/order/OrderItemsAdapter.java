/*
 * An adapter over a private list of order items. setItems fills the list, either replacing or
 * appending, and then notifies the list view. getView inflates a row or reuses the recycled one,
 * binds the item's name, and wires three taps that each open a screen with that row's item.
 * Listeners are set again on every bind, so a recycled row always acts on the item it currently
 * shows. getItemId returns the position, so ids do not follow an item across reloads.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the shop's order items: the item opens its products, and each row's buttons open
 * the order's comments and an appeal.
 */
public class OrderItemsAdapter extends BaseAdapter {
    final Activity activity;
    /**
     * getList returns this same list, so changes a caller makes show in the rows only after
     * notifyDataSetChanged.
     */
    private final List<OrderItemMeta> list = new ArrayList<OrderItemMeta>();

    OrderItemsAdapter(Activity activity) {
        this.activity = activity;
    }

    public List<OrderItemMeta> getList() {
        return list;
    }

    /** Shows items after the rows there are when append, else in their place. */
    void setItems(List<OrderItemMeta> items, boolean append) {
        // A null items list with append false leaves the rows empty. With append true it changes
        // nothing, but the list view is still notified.
        if (!append) {
            list.clear();
        }
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OrderItemMeta getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_order, parent, false);
        OrderItemMeta item = list.get(position);
        TextView name = (TextView) row.findViewById(R.id.order_item_name);
        name.setText(item.getName());
        // item is captured on each bind, so each tap opens the item shown in that row at that
        // moment.
        name.setOnClickListener(v -> ShopProductListActivity.start(activity, item));
        row.findViewById(R.id.order_item_comments).setOnClickListener(v -> OrderCommentsActivity.start(activity, item));
        row.findViewById(R.id.order_item_appeal).setOnClickListener(v -> OrderCustomerAppealActivity.start(activity, item));
        return row;
    }
}
