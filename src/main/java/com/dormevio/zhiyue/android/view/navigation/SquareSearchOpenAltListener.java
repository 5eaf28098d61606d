/*
 * Opens SquareSearchActivity from the controller's activity with no transition animation. The
 * click is reported to VdsAgent and NBSEventTraceEngine around the launch.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.SquareSearchActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 打开广场搜索
 * 
 */
@NBSInstrumented
class SquareSearchOpenAltListener implements View.OnClickListener {

	final NavigationController controller;

	SquareSearchOpenAltListener(NavigationController controller) {
		this.controller = controller;

	}

	@Override
	@Instrumented
	public void onClick(View field_edittext) {
		VdsAgent.onClick(this, field_edittext);
		NBSEventTraceEngine.onClickEventEnter(field_edittext, this);
		SquareSearchActivity.start(controller.getActivity());
		// Passing 0 for both animations right after the start call turns off the enter and exit
		// transition for this launch.
		controller.getActivity().overridePendingTransition(0, 0);
		NBSEventTraceEngine.onClickEventExit();
	}

}
