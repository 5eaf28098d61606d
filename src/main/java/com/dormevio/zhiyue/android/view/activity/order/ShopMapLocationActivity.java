/*
 * Hosts an AMap MapView and forwards the activity's onCreate, onResume, onPause and onDestroy to
 * it, as the map view needs. A marker is placed at the initial camera target and follows every
 * camera move through onCameraMoved, which also records the latest position. Each device location
 * moves the camera to that point at zoom 16, and the marker follows. Locate, confirm and close are
 * handled by listener classes built with this activity, and onDestroy stops location updates if a
 * manager exists.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

/**
 * Picks the shop's position on a map: the marker stays at the map's centre, locate moves the map
 * to the device's position, and confirm hands the centre back as SHOP_LAT and SHOP_LNG.
 */
public class ShopMapLocationActivity extends FrameActivity implements AMapLocationListener {
    /**
     * Null until location updates are started; onDestroy checks for null before removing this
     * listener.
     */
    LocationManagerProxy locationManager;
    /**
     * The last camera position seen; null until the camera first moves.
     */
    CameraPosition cameraPosition;
    Marker locationMarker;
    private MapView mapView;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ShopMapLocationActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_map);
        initHeader();
        mapView = (MapView) findViewById(R.id.shop_map);
        // The saved state is passed on so the map view can restore itself. The view must be
        // created before getMap is called below.
        mapView.onCreate(savedInstanceState);
        AMap map = mapView.getMap();
        // The marker starts at the initial camera target, so it sits at the centre even before any
        // move.
        locationMarker = map.addMarker(new MarkerOptions().position(map.getCameraPosition().target)
                .title(getString(R.string.shop_map_marker)));
        map.setOnCameraChangeListener(new ShopMapCameraListener(this));
        findViewById(R.id.shop_map_locate).setOnClickListener(new ShopLocationStartListener(this));
        findViewById(R.id.shop_map_confirm).setOnClickListener(new ShopLocationConfirmListener(this));
        findViewById(R.id.shop_map_close).setOnClickListener(new ShopLocationCloseListener(this));
    }

    void onCameraMoved(CameraPosition position) {
        cameraPosition = position;
        locationMarker.setPosition(position.target);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Each update moves the camera, and the camera listener then moves the marker and records
        // the new position.
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(location.getLatitude(), location.getLongitude()), 16));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map view pauses before the activity and is destroyed before it, the reverse of
        // resume, where it follows the activity.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        mapView.onDestroy();
        super.onDestroy();
    }
}
