/*
 * Starts a region load with locating turned on when its view is tapped. The retry confirmation
 * uses the same load(true) call, while the decline path passes false.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PortalRegionLoadClickListener implements View.OnClickListener {
	final PortalRegionListActivity activity;

	PortalRegionLoadClickListener(PortalRegionListActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.load(true);
		NBSEventTraceEngine.onClickEventExit();
	}
}
