package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The list of a portal's regions, opened with the region selected before, if any.
 */
public class PortalRegionListActivity extends TitledActivity {
    public static final String EXTRA_SELECTED = "selected";

    public static void start(Activity activity, String selectedAppId) {
        activity.startActivity(new Intent(activity, PortalRegionListActivity.class)
                .putExtra(EXTRA_SELECTED, selectedAppId));
    }
}
