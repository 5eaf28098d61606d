/*
 * Decides where the splash screen goes once the portal region is loaded. It either opens the
 * region's app or opens the region list, and finishes the splash in both cases.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.nav.AppNavigator;
import com.dormevio.zhiyue.android.view.activity.region.PortalRegionListActivity;
import com.dormevio.zhiyue.android.view.task.PortalRegionTask;

class PortalRegionCallback implements PortalRegionTask.Callback {
    final SplashActivity activity;

    PortalRegionCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegionLoaded(PortalRegion region) {
        // A null region and a region with a blank app id are treated alike, so the user is sent to
        // pick one from the list.
        if (region != null && !StringUtils.isBlank(region.getAppId())) {
            AppNavigator.openApp(activity.getActivity(), region.getAppId());
            activity.finish();
        } else {
            // Passes null as the second argument to the list screen, then finishes the splash
            // right after the launch.
            PortalRegionListActivity.start(activity.getActivity(), null);
            activity.finish();
        }
    }
}
