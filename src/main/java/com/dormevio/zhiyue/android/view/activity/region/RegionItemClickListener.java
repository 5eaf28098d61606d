/*
 * Marks a tapped region row as the adapter's selection. The adapter holds the selected row's
 * layout, check mark and name view, plus the selected region id. A tap hides the old check mark
 * and resets the old name colour, then points those fields at this row and asks the adapter to
 * redraw. A region with a blank app id is not selected.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegionItemClickListener implements View.OnClickListener {
	final RegionAdapter.ViewHolder holder;
	final PortalRegion region;

	RegionItemClickListener(RegionAdapter.ViewHolder holder, PortalRegion region) {
		this.holder = holder;
		this.region = region;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (!StringUtils.isBlank(region.getAppId())) {
			// the already selected item needs no update
			if (holder.adapter.selectedItemView != null && holder.adapter.selectedItemView == holder.itemLayout) {
				// Every return path calls the exit hook, so each enter is paired with an exit.
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			if (holder.adapter.selectedCheckView != null) {
				holder.adapter.selectedCheckView.setVisibility(View.GONE);
			}
			if (holder.adapter.selectedNameView != null) {
				holder.adapter.selectedNameView.setTextColor(holder.adapter.activity.getResources().getColor(R.color.font_black));
			}
			holder.adapter.selectedCheckView = holder.checkView;
			holder.adapter.selectedItemView = holder.itemLayout;
			holder.adapter.selectedNameView = holder.name;
			holder.adapter.selectedRegionId = region.getId();
			holder.adapter.notifyDataSetChanged();
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
