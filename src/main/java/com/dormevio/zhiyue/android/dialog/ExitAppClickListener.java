/*
 * The exit button of a forced update dialog, set up by AppUpdater.offer. On a click it reports to
 * both click tracers, then asks the ZhiyueApplication instance to exit the app from the given
 * activity.
 */
package com.dormevio.zhiyue.android.dialog;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.widget.ClickListenerHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Confirm handler that exits the app through the application instance, passing the given activity.
 */
@NBSInstrumented
class ExitAppClickListener implements ClickListenerHolder.ConfirmListener {

	final AppUpdater.UpdateHandler handler;
	final Activity activity;

	ExitAppClickListener(AppUpdater.UpdateHandler handler, Activity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// VdsAgent sees the click first, before the trace bracket opens.
		VdsAgent.onClick(this, v);
		// The enter/exit trace calls bracket exitApp so the traced click covers it; keep the exit
		// call last.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		ZhiyueApplication.getInstance().exitApp(activity);
		NBSEventTraceEngine.onClickEventExit();
	}

}
