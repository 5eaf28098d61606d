/*
 * Closes the region list screen when its back control is tapped. The finish call sits between the
 * tracing enter and exit hooks, so the click is recorded around the moment the activity starts to
 * close.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PortalRegionBackClickListener implements View.OnClickListener {
	final PortalRegionListActivity activity;

	PortalRegionBackClickListener(PortalRegionListActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.finish();
		NBSEventTraceEngine.onClickEventExit();
	}
}
