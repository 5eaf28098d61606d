/*
 * Opens SquareSearchActivity from the controller's activity when its view is tapped. The click is
 * reported to VdsAgent and NBSEventTraceEngine before the launch, and the trace is closed after
 * it.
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
class SquareSearchOpenListener implements View.OnClickListener {

	final NavigationController controller;

	SquareSearchOpenListener(NavigationController controller) {
		this.controller = controller;
	}

	@Override
	@Instrumented
	public void onClick(View field_search_bar) {
		VdsAgent.onClick(this, field_search_bar);
		NBSEventTraceEngine.onClickEventEnter(field_search_bar, this);
		SquareSearchActivity.start(controller.getActivity());
		// Zero for both animations, right after the start call, turns off the enter and exit
		// transition for this launch.
		controller.getActivity().overridePendingTransition(0, 0);
		NBSEventTraceEngine.onClickEventExit();
	}

}
