/*
 * Handles a tap on an sp row of the more menu by opening that row's clip, by item id and name,
 * through the adapter's shared ClipNavigator.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClipMetaClickListener implements View.OnClickListener {
	final NavMenu.ClipAdapter host;
	final ClipMetaItem item;

	ClipMetaClickListener(NavMenu.ClipAdapter host, ClipMetaItem item) {
		this.host = host;
		this.item = item;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Runs between the enter and exit trace calls; if openClip throws, the exit call is
		// skipped.
		host.clipNavigator.openClip(item.getMeta().getItemId(), item.getMeta().getName());
		NBSEventTraceEngine.onClickEventExit();
	}
}
