/*
 * Commits the region choice when tapped. A new RegionSelector is built from the adapter's model,
 * app and activity, and select receives the current region id and the selected one. The result
 * therefore depends on what earlier row taps stored in the adapter.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegionSelectClickListener implements View.OnClickListener {
	final RegionAdapter holder;

	RegionSelectClickListener(RegionAdapter holder) {
		this.holder = holder;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		new RegionSelector(holder.model, holder.app, holder.activity).select(holder.currentRegionId, holder.selectedRegionId);
		NBSEventTraceEngine.onClickEventExit();
	}
}
