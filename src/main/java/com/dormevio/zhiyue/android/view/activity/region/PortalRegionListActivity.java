package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The list of a portal's regions, opened with the region selected before, if any.
 */
public class PortalRegionListActivity extends TitledActivity {
    public static final String EXTRA_SELECTED = "selected";
    public static final String EXTRA_REGION_ID = "regionId";
    public static final String EXTRA_REGION = "region";

    public static void start(Activity activity, String selectedAppId) {
        activity.startActivity(new Intent(activity, PortalRegionListActivity.class)
                .putExtra(EXTRA_SELECTED, selectedAppId));
    }

    /** Opens the list for a result that carries the region picked (getSelectedRegion). */
    public static void startForResult(Activity activity, int requestCode, String selectedAppId,
            String regionId) {
        activity.startActivityForResult(new Intent(activity, PortalRegionListActivity.class)
                .putExtra(EXTRA_SELECTED, selectedAppId).putExtra(EXTRA_REGION_ID, regionId),
                requestCode);
    }

    public static PortalRegion getSelectedRegion(Intent data) {
        return (PortalRegion) data.getSerializableExtra(EXTRA_REGION);
    }
}
