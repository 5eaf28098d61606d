package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

/**
 * The list of a portal's regions, opened with the region selected before, if any.
 */
public class PortalRegionListActivity extends FrameActivity {
    public static final String EXTRA_SELECTED = "selected";

    public static void start(Activity activity, String selectedAppId) {
        activity.startActivity(new Intent(activity, PortalRegionListActivity.class)
                .putExtra(EXTRA_SELECTED, selectedAppId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_titled);
        initHeader();
    }
}
