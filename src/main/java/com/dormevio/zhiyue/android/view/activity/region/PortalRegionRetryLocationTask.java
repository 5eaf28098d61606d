/*
 * Runs five seconds after locating starts unless a fix cancels it. It closes the locating dialog
 * and loads regions with whatever lbs the activity holds.
 */
package com.dormevio.zhiyue.android.view.activity.region;

class PortalRegionRetryLocationTask implements Runnable {
	final PortalRegionLocationCallback owner;

	PortalRegionRetryLocationTask(PortalRegionLocationCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.dialog.dismiss();
		owner.activity.loadRegions(owner.activity.lbs);
	}
}
