/*
 * The install button of an update dialog, used by AppUpdater after a download finishes. When the
 * user confirms, it reports the click to both tracers, then hands its package file to
 * UpdateHandler.install, which starts the system installer from the given activity.
 */
package com.dormevio.zhiyue.android.dialog;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.view.widget.ClickListenerHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

/**
 * Confirm handler that passes its file and activity to handler.install when the user confirms.
 */
@NBSInstrumented
class FileInstallClickListener implements ClickListenerHolder.ConfirmListener {

	final AppUpdater.UpdateHandler handler;
	final File f;
	final Activity activity;

	FileInstallClickListener(AppUpdater.UpdateHandler handler, File f, Activity activity) {
		this.handler = handler;
		this.f = f;
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// As in the exit listener, the VdsAgent call comes first, outside the trace bracket.
		VdsAgent.onClick(this, v);
		// The enter/exit trace calls bracket the install so the traced click covers it; keep the
		// exit call after the action.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		handler.install(f, activity);
		NBSEventTraceEngine.onClickEventExit();
	}

}
