/*
 * Shows one sp item read from the launching intent: its name, address, phone and coordinates, with
 * buttons to call, navigate and open the detail. While the screen lives it listens for location
 * updates and keeps the latest fix in a field; updates start in onCreate and stop in onDestroy.
 * The static getters read back the extras that start writes, each with its default when absent.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

import java.util.ArrayList;

/**
 * An sp item on its map: where it is, a call to it (after a confirm), the route to it from the
 * device's position, and its full detail. In detail mode (opened from the list) the detail opens
 * on top; otherwise this screen was opened from the detail, and closing it returns there.
 */
public class SpMapDetailActivity extends FrameActivity implements AMapLocationListener {
    static final String CAT_ID = "catId";
    static final String ITEM = "item";
    static final String SOURCE_TYPE = "sourceType";
    static final String MAP_MODE = "mapMode";
    static final String TYPE_LIST = "typeList";
    static final String DETAIL_MODE = "detailMode";

    /** The device's position; null until a fix arrives. */
    AMapLocation location;
    LocationManagerProxy locationManager;

    /**
     * Every argument becomes an extra under the keys above; the item travels as a Serializable,
     * and typeList may be null.
     */
    public static void start(Activity activity, String catId, SpItem item, int sourceType, boolean mapMode,
            ArrayList<String> typeList, boolean detailMode) {
        activity.startActivity(new Intent(activity, SpMapDetailActivity.class).putExtra(CAT_ID, catId)
                .putExtra(ITEM, item).putExtra(SOURCE_TYPE, sourceType).putExtra(MAP_MODE, mapMode)
                .putExtra(TYPE_LIST, typeList).putExtra(DETAIL_MODE, detailMode));
    }

    /**
     * Returns null when no category id was passed.
     */
    static String getCatId(Intent intent) {
        return intent.getStringExtra(CAT_ID);
    }

    static boolean isDetailMode(Intent intent) {
        return intent.getBooleanExtra(DETAIL_MODE, false);
    }

    static int getSourceType(Intent intent) {
        // Defaults to 0 when the extra is absent.
        return intent.getIntExtra(SOURCE_TYPE, 0);
    }

    static boolean isMapMode(Intent intent) {
        return intent.getBooleanExtra(MAP_MODE, false);
    }

    static ArrayList<String> getTypeList(Intent intent) {
        return intent.getStringArrayListExtra(TYPE_LIST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_map_detail);
        // The item extra is required: the lines below read its fields without a null check.
        SpItem item = (SpItem) getIntent().getSerializableExtra(ITEM);
        ((TextView) findViewById(R.id.header_title)).setText(item.getName());
        ((TextView) findViewById(R.id.sp_map_info)).setText(getString(R.string.sp_map_info, item.getAddress(),
                item.getTel(), item.getLat(), item.getLng()));
        findViewById(R.id.sp_call).setOnClickListener(new CallClickListener(this, item));
        findViewById(R.id.sp_navigate).setOnClickListener(
                new NavigateClickListener(this, item, item.getLat(), item.getLng()));
        findViewById(R.id.sp_detail).setOnClickListener(new DetailClickListener(this, item));
        locationManager = LocationManagerProxy.getInstance(this);
        // Asks the "lbs" provider for updates at most every 2000 ms or 10 m of movement, delivered
        // to onLocationChanged.
        locationManager.requestLocationUpdates("lbs", 2000, 10f, this);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Each fix replaces the previous one; nothing older is kept.
        this.location = location;
    }

    @Override
    protected void onDestroy() {
        // Stops updates before the activity goes, so the manager no longer calls back into a
        // destroyed screen.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
