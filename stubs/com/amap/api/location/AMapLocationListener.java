/*
 * Unlike the AMap SDK's listener, which extends android.location.LocationListener, this interface
 * has only onLocationChanged(AMapLocation).
 */
package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's listener: told of each position fix.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
