/*
 * Unlike the AMap SDK's class, this is a bare android.location.Location, with none of the SDK's
 * address or city getters.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's position fix (the SDK and the device's positioning can't
 * be had here): a plain Location.
 */
public class AMapLocation extends Location {

    public AMapLocation(String provider) {
        super(provider);
    }
}
