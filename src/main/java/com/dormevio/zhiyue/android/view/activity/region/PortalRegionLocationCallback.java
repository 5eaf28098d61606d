/*
 * Turns locate events into region loads for the list activity. onLocateStart shows the locating
 * dialog and queues retryTask, and onLocated cancels that task, stores the fix in activity.lbs and
 * loads regions. onLocateFailed shows a separate message dialog. The handler, the locating dialog
 * and lbs are shared with the activity and both posted tasks.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.ClickListenerHolder;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * Drives the locating dialog. The shared handler posts a failure dismissal after 2 s and a load
 * fallback after 5 s, which a fix cancels.
 */
class PortalRegionLocationCallback implements LocationHelper.Callback {
	final PortalRegionListActivity activity;
	final Handler handler;
	final Dialog dialog;
	/**
	 * A single instance is kept so that removeCallbacks in onLocated matches what onLocateStart
	 * posted. A new task built on each call would not be removed.
	 */
	final Runnable retryTask = new PortalRegionRetryLocationTask(this);

	PortalRegionLocationCallback(PortalRegionListActivity activity, Handler handler, Dialog dialog) {
		this.activity = activity;
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onLocateFailed() {
		final Dialog dialog = ClickListenerHolder.createMessageDialog(activity, activity.getLayoutInflater(), R.string.region_failed);
		if (!(dialog instanceof Dialog)) {
			dialog.show();
		} else {
			VdsAgent.showDialog(dialog);
		}
		// The failure dialog is a local, not the dialog field, so the delayed task receives it
		// directly in order to dismiss it.
		handler.postDelayed(new PortalRegionFailureDismissTask(this, dialog), 2000);
	}

	@Override
	public void onLocated(AMapLocation location) {
		handler.removeCallbacks(retryTask);
		activity.findViewById(R.id.lay_region_failed).setVisibility(View.GONE);
		if (StringUtils.isNotBlank(Double.toString(location.getLatitude()))
				&& StringUtils.isNotBlank(Double.toString(location.getLongitude()))) {
			// Longitude comes first: latitude 31.2 and longitude 121.5 give "121.5,31.2". The
			// string is kept on the activity, so the fallback task loads with it too.
			activity.lbs = Double.toString(location.getLongitude()) + ","
					+ Double.toString(location.getLatitude());
			activity.loadRegions(activity.lbs);
		} else {
			activity.loadRegions(activity.lbs);
		}
		dialog.dismiss();
	}

	@Override
	public void onLocateStart() {
		if (!(dialog instanceof Dialog)) {
			dialog.show();
		} else {
			VdsAgent.showDialog(dialog);
		}
		activity.findViewById(R.id.lay_region_failed).setVisibility(View.GONE);
		handler.postDelayed(retryTask, 5000);
	}
}
