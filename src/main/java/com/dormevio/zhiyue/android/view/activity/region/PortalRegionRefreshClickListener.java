/*
 * Triggers a refresh of the region list when tapped by calling setRefreshing on the list view. The
 * cast requires region_item_list in the activity's layout to be a LoadMoreListView.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PortalRegionRefreshClickListener implements View.OnClickListener {
	final PortalRegionListActivity activity;

	PortalRegionRefreshClickListener(PortalRegionListActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		((LoadMoreListView) activity.findViewById(R.id.region_item_list)).setRefreshing();
		NBSEventTraceEngine.onClickEventExit();
	}
}
