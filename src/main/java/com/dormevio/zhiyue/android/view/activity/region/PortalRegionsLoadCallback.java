/*
 * Passes region task results to the list activity. A success hands the items to the adapter with
 * the true flag and ignores hasNext. An error shows a notice that joins the action-failed text and
 * the message with a colon.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;

class PortalRegionsLoadCallback implements PortalRegionsTask.Listener {
	final PortalRegionListActivity activity;

	PortalRegionsLoadCallback(PortalRegionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(PortalRegions result, boolean hasNext) {
		activity.regionListAdapter.setItems(result.getItems(), true);
	}

	@Override
	public void onError(String err) {
		activity.notice(activity.getString(R.string.action_fail) + ":" + err);
	}
}
