/*
 * Supplies a list view with one row per sp item of the open category, reusing each row's views
 * through a holder kept in the row's tag. setItems must run before rows show data: it swaps in the
 * items and their like statuses and asks the list to redraw, and getView then looks up each item's
 * status by its id. The category id, name, category list, map mode and source type are kept
 * alongside for the click listener on each name.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.manager.SpItemsManager;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The rows of an sp category: each item's name, how often it was called and whether the user
 * likes it. A tap on a name opens the item on its map (map mode) or its detail page
 * (SpListItemClickListener).
 */
public class SpListAdapter extends BaseAdapter {
    final Activity activity;
    final boolean mapMode;
    final int sourceType;
    String catId;
    String extra;
    ArrayList<String> typeList;
    int selectedPosition = -1;
    List<SpItem> items = new ArrayList<>();
    /**
     * Maps an item id to its status string; an item counts as liked only when its value equals
     * SpItemsManager.Liked.
     */
    Map<String, String> statuses;

    SpListAdapter(Activity activity, boolean mapMode, int sourceType) {
        this.activity = activity;
        this.mapMode = mapMode;
        this.sourceType = sourceType;
    }

    /** Shows the items of category catId (extra is its name, typeList the categories shown). */
    void setItems(String catId, String extra, ArrayList<String> typeList, List<SpItem> items,
            Map<String, String> statuses) {
        this.catId = catId;
        this.extra = extra;
        this.typeList = typeList;
        // A null list becomes an empty one, so getCount and getItem never meet null.
        this.items = items == null ? new ArrayList<SpItem>() : items;
        this.statuses = statuses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SpItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.sp_list_item, parent, false);
            // The holder is made once per inflated row and found again through the tag when the
            // list hands back a recycled row.
            convertView.setTag(new SpListHolder(this, convertView));
        }
        SpListHolder holder = (SpListHolder) convertView.getTag();
        SpItem item = items.get(position);
        holder.name.setText(item.getName());
        // A fresh listener on every bind, so a recycled row's name opens the item now at this
        // position, not the one it showed before.
        holder.name.setOnClickListener(new SpListItemClickListener(holder, position, item));
        // The info text gets the call count and either the liked label or an empty string; an id
        // absent from statuses reads as not liked.
        holder.info.setText(activity.getString(R.string.sp_item_info, item.getTimes(),
                SpItemsManager.Liked.equals(statuses.get(item.getId())) ? activity.getString(R.string.sp_liked) : ""));
        return convertView;
    }

    static class SpListHolder {
        final SpListAdapter adapter;
        final TextView name;
        final TextView info;

        SpListHolder(SpListAdapter adapter, View row) {
            this.adapter = adapter;
            name = (TextView) row.findViewById(R.id.sp_item_name);
            info = (TextView) row.findViewById(R.id.sp_item_info);
        }
    }
}
