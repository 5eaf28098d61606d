/*
 * Runs on the shared handler two seconds after a failed locate. It closes the failure message
 * dialog, then shows the activity's locate-failed state.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Dialog;

class PortalRegionFailureDismissTask implements Runnable {
	final PortalRegionLocationCallback owner;
	final Dialog dialog;

	PortalRegionFailureDismissTask(PortalRegionLocationCallback owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.dismiss();
		owner.activity.showLocateFailed();
	}
}
