/*
 * Click handler that calls the bind activity's submit, placed between the enter and exit
 * instrumentation calls of two SDKs.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BindSubmitClickListener implements View.OnClickListener {

	final VipAccountCardBindActivity activity;

	BindSubmitClickListener(VipAccountCardBindActivity a_activity) {
		this.activity = a_activity;
	}

	@Override
    @Instrumented
	public void onClick(View v) {
        VdsAgent.onClick(this,v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
		// All validation and sending happen in submit; this listener adds nothing beyond
		// forwarding the click.
		activity.submit();
        NBSEventTraceEngine.onClickEventExit();
	}
}
