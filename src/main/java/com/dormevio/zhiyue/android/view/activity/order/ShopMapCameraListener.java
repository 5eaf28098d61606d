/*
 * Forwards each AMap camera change, both during a move and when it ends, to
 * ShopMapLocationActivity.onCameraMoved.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.CameraPosition;

class ShopMapCameraListener implements AMap.OnCameraChangeListener {
    final ShopMapLocationActivity activity;

    ShopMapCameraListener(ShopMapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        activity.onCameraMoved(cameraPosition);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        activity.onCameraMoved(cameraPosition);
        // Hides the marker's info window once a move ends. locationMarker must already be set by
        // then.
        activity.locationMarker.hideInfoWindow();
    }
}
