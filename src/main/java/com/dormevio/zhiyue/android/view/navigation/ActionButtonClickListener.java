/*
 * Forwards a tap on its button to NavigationController.onActionClick. VdsAgent and
 * NBSEventTraceEngine are told of the click before the controller runs, and the trace is closed
 * once the controller returns.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ActionButtonClickListener implements View.OnClickListener {
	final NavigationController controller;

	ActionButtonClickListener(NavigationController controller) {
		this.controller = controller;
	}

	@Override
	@Instrumented
	public void onClick(View button) {
		VdsAgent.onClick(this, button);
		NBSEventTraceEngine.onClickEventEnter(button, this);
		controller.onActionClick();
		NBSEventTraceEngine.onClickEventExit();
	}
}
