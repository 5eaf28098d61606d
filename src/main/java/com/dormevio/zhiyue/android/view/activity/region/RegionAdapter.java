/*
 * Adapts PortalRegion items to rows and tracks the selected one. setItems fills the list and ends
 * the activity's pull-to-refresh. getRegion finds a shown region by id for the selection step.
 * getView binds each row and keeps the selected row's views, together with selectedRegionId, in
 * package fields that row click listeners can reach through ViewHolder.adapter.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;

import java.util.List;

/**
 * The rows of the region list: each region's name, with a check mark and the highlight colour on
 * the selected one.
 */
class RegionAdapter extends ArrayAdapter<PortalRegion> {
    final PortalRegionListActivity activity;
    final ZhiyueApplication app;
    final ZhiyueModel model;
    final String currentRegionId;
    /**
     * Not final: it starts as the activity's preselection and can be reassigned.
     */
    String selectedRegionId;
    /**
     * Views of the bound row that shows the selected region, or null when no such row is currently
     * bound.
     */
    View selectedItemView;
    View selectedCheckView;
    TextView selectedNameView;

    RegionAdapter(PortalRegionListActivity activity, String currentRegionId, String selectedRegionId) {
        // Resource id 0 is harmless because getView is overridden, so ArrayAdapter never inflates
        // its own layout.
        super(activity, 0);
        this.activity = activity;
        this.app = (ZhiyueApplication) activity.getApplication();
        this.model = app.getZhiyueModel();
        this.currentRegionId = currentRegionId;
        this.selectedRegionId = selectedRegionId;
    }

    /** Shows regions, in place of the rows shown when replace is true, else after them. */
    void setItems(List<PortalRegion> regions, boolean replace) {
        if (replace) {
            clear();
        }
        addAll(regions);
        // Ending the refresh here means every load that reaches setItems stops the spinner.
        activity.listView.finishRefresh();
    }

    /** The shown region with that id, or null. */
    PortalRegion getRegion(String id) {
        // Linear scan, and the first match wins on duplicate ids. A null id never matches, because
        // equals is called on the item's id.
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getId().equals(id)) {
                return getItem(i);
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: the holder built at inflation is kept in the view's tag and reused.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_portal_region, parent, false);
            holder = new ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PortalRegion region = getItem(position);
        boolean selected = region.getId().equals(selectedRegionId);
        holder.name.setText(region.getName());
        holder.name.setTextColor(activity.getResources().getColor(selected ? R.color.region_selected : R.color.font_black));
        holder.checkView.setVisibility(selected ? View.VISIBLE : View.GONE);
        // A recycled view may have held the selected row. For example, the selected row scrolls
        // away and its view is rebound to region B: selected is false but selectedItemView
        // matches, so all three fields become null.
        if (selected || selectedItemView == holder.itemLayout) {
            selectedItemView = selected ? holder.itemLayout : null;
            selectedCheckView = selected ? holder.checkView : null;
            selectedNameView = selected ? holder.name : null;
        }
        // A new listener on every bind, so a click refers to the region this recycled row shows
        // now.
        holder.itemLayout.setOnClickListener(new RegionItemClickListener(holder, region));
        return convertView;
    }

    /** A row's views. */
    static class ViewHolder {
        final RegionAdapter adapter;
        final View itemLayout;
        final View checkView;
        final TextView name;

        ViewHolder(RegionAdapter adapter, View itemLayout) {
            this.adapter = adapter;
            this.itemLayout = itemLayout;
            this.checkView = itemLayout.findViewById(R.id.region_check);
            this.name = (TextView) itemLayout.findViewById(R.id.region_name);
        }
    }
}
