/*
 * Handles the accept choice of a location prompt. It starts a load with locating turned on, then
 * stores for this device that location was not asked and is enabled.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PortalRegionRetryClickListener implements com.dormevio.zhiyue.android.view.widget.ClickListenerHolder.ConfirmListener {
	final PortalRegionListActivity activity;
	final UserSettings regionPrefs;

	PortalRegionRetryClickListener(PortalRegionListActivity activity, UserSettings regionPrefs) {
		this.activity = activity;
		this.regionPrefs = regionPrefs;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// This matches the decline listener except for the load flag and the enabled value
		// written. Both listeners clear the asked flag.
		activity.load(true);

		regionPrefs.setLocationAsked(((ZhiyueApplication) activity.getApplication()).getDeviceIdentifier(), false);
		regionPrefs.setLocationEnabled(((ZhiyueApplication) activity.getApplication()).getDeviceIdentifier(), true);
		NBSEventTraceEngine.onClickEventExit();
	}
}
