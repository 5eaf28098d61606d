/*
 * Drives the region picker. onCreate builds the adapter and wires the pull-to-refresh, the buttons
 * and a LocationHelper whose callback gets a main-thread Handler and a locating dialog. It then
 * either shows a confirm dialog or calls load with the stored location setting. loadRegions sends
 * the package field lbs to a PortalRegionsTask. Other classes in the package read
 * regionListAdapter, listView and EXTRA_FOR_RESULT, and call notice, to finish a pick.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.ClickListenerHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The list of a portal's regions, nearest first once the device is located. It asks once whether
 * to locate; a picked region is handed back to the screen that asked for it, or its app opens.
 */
public class PortalRegionListActivity extends FrameActivity {
    public static final String EXTRA_SELECTED = "selected";
    public static final String EXTRA_CURRENT = "current";
    /**
     * Package-private: RegionSelector reads it to choose between returning the pick with setResult
     * and opening the region's app.
     */
    static final String EXTRA_FOR_RESULT = "forResult";
    public static final String EXTRA_REGION = "region";

    /** The device's position as "longitude,latitude", null until located. */
    String lbs;
    RegionAdapter regionListAdapter;
    LoadMoreListView listView;
    private LocationHelper locationHelper;

    public static void start(Activity activity, String selectedRegionId) {
        activity.startActivity(intent(activity, selectedRegionId));
    }

    /**
     * Opens the list for a pick, with currentRegionId the region the caller has now.
     */
    public static void startForResult(Activity activity, int requestCode, String selectedRegionId, String currentRegionId) {
        // Only this launch sets EXTRA_FOR_RESULT, so only here is a pick handed back instead of
        // opening an app.
        activity.startActivityForResult(intent(activity, selectedRegionId).putExtra(EXTRA_CURRENT, currentRegionId)
                .putExtra(EXTRA_FOR_RESULT, true), requestCode);
    }

    /** The region picked, from the result of startForResult. */
    public static PortalRegion getSelectedRegion(Intent data) {
        // Reads the serialized PortalRegion that RegionSelector puts in the result Intent when it
        // returns RESULT_OK.
        return (PortalRegion) data.getSerializableExtra(EXTRA_REGION);
    }

    private static Intent intent(Activity activity, String selectedRegionId) {
        return new Intent(activity, PortalRegionListActivity.class).putExtra(EXTRA_SELECTED, selectedRegionId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portal_region_list);
        initHeader();
        String current = getIntent().getStringExtra(EXTRA_CURRENT);
        String selected = getIntent().getStringExtra(EXTRA_SELECTED);
        // With no explicit selection, the current region is preselected. For example, current "a"
        // with selected null marks row "a"; if both are null, no row is marked.
        regionListAdapter = new RegionAdapter(this, current, selected != null ? selected : current);
        listView = (LoadMoreListView) findViewById(R.id.region_item_list);
        listView.setAdapter(regionListAdapter);
        // Automatic and manual refreshes both reload with the last lbs, without locating again.
        listView.setOnPullEventListener((view, state, direction) -> {
            if (state == PullToRefreshBase.State.REFRESHING || state == PullToRefreshBase.State.MANUAL_REFRESHING) {
                loadRegions(lbs);
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new PortalRegionBackClickListener(this));
        findViewById(R.id.btn_refresh).setOnClickListener(new PortalRegionRefreshClickListener(this));
        findViewById(R.id.btn_locate).setOnClickListener(new PortalRegionLoadClickListener(this));
        findViewById(R.id.btn_select).setOnClickListener(new RegionSelectClickListener(regionListAdapter));
        // The helper exists before the branch below, so load(true) and the dialog's listeners can
        // call locate.
        locationHelper = new LocationHelper(this, new PortalRegionLocationCallback(this, new Handler(Looper.getMainLooper()),
                ClickListenerHolder.createMessageDialog(this, getLayoutInflater(), R.string.region_locating)));

        ZhiyueApplication app = (ZhiyueApplication) getApplication();
        UserSettings settings = app.getSystemManagers().getSettings();
        // Both settings are keyed by the device identifier. On true, the confirm button goes to
        // PortalRegionRetryClickListener; otherwise load follows the stored enabled flag.
        if (settings.isLocationAsked(app.getDeviceIdentifier())) {
            final Dialog ask = ClickListenerHolder.showConfirmDialog(this, getLayoutInflater(), getString(R.string.region_locate_title),
                    getString(R.string.region_locate_ask), getString(R.string.region_locate), false,
                    new PortalRegionRetryClickListener(this, settings));
            final PortalRegionCancelClickListener decline = new PortalRegionCancelClickListener(this, settings);
            // setOnClickListener replaces whatever cancel handling showConfirmDialog installed, so
            // the dialog is dismissed here before the decline listener runs.
            ask.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                ask.dismiss();
                decline.onClick(v);
            });
        } else {
            load(settings.isLocationEnabled(app.getDeviceIdentifier()));
        }
    }

    /** Locates the device, then loads the regions near it; loads them by the last position when locate is false. */
    void load(boolean locate) {
        if (locate) {
            locationHelper.locate();
        } else {
            // Without locating, lbs may still be null, and the request is then made with a null
            // position.
            loadRegions(lbs);
        }
    }

    /**
     * The parameter shadows the field. Each call starts a fresh task whose outcome goes to
     * PortalRegionsLoadCallback.
     */
    void loadRegions(String lbs) {
        new PortalRegionsTask(((ZhiyueApplication) getApplication()).getZhiyueModel(), lbs, new PortalRegionsLoadCallback(this)).execute();
    }

    void showLocateFailed() {
        findViewById(R.id.lay_region_failed).setVisibility(View.VISIBLE);
    }

    void notice(String text) {
        // The refresh spinner is stopped before the toast, so an error or a rejected pick does not
        // leave the list stuck refreshing.
        listView.finishRefresh();
        ToastUtils.showToast(this, text);
    }
}
