/*
 * select looks the picked id up among the adapter's shown regions; an unknown id gives a notice
 * and keeps the list open. A pick equal to the current region only closes the list. Any other pick
 * is saved to the region cache, then returned or its app opened, according to EXTRA_FOR_RESULT.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.view.activity.nav.AppNavigator;

/**
 * Takes the region picked in the region list: a new one is kept as the portal's region and handed
 * back to the screen that asked for it, or its app is opened; the list then closes.
 */
class RegionSelector {
    final ZhiyueModel model;
    final PortalRegionListActivity activity;

    RegionSelector(ZhiyueModel model, ZhiyueApplication app, PortalRegionListActivity activity) {
        this.model = model;
        this.activity = activity;
    }

    void select(String currentRegionId, String selectedRegionId) {
        PortalRegion region = activity.regionListAdapter.getRegion(selectedRegionId);
        if (region == null) {
            activity.notice(activity.getString(R.string.region_pick));
            return;
        }
        // Reaching here, selectedRegionId matched a shown id, so it is non-null. A null
        // currentRegionId counts as a change.
        if (!selectedRegionId.equals(currentRegionId)) {
            model.getPortalRegionCache().saveRegion(region);
            if (activity.getIntent().getBooleanExtra(PortalRegionListActivity.EXTRA_FOR_RESULT, false)) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra(PortalRegionListActivity.EXTRA_REGION, region));
            } else {
                AppNavigator.openApp(activity, region.getAppId());
            }
        }
        // The list closes whenever a region was found, including when the pick is unchanged.
        activity.finish();
    }
}
