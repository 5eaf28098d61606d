package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK's manager (the device's positioning can't be had here). The
 * device's position is what a test or the start sets with setPosition; a request for updates is
 * answered with it on the main thread, and with nothing while no position is set, as a device
 * without a fix would.
 */
public class LocationManagerProxy {
    private static volatile double[] position;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private LocationManagerProxy() {
    }

    /**
     * Sets the device's position; null clears it (no fix).
     */
    public static void setPosition(double[] latitudeLongitude) {
        position = latitudeLongitude;
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /**
     * Reports the device's position to the listener, when it has one.
     */
    public void requestLocationUpdates(String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        final double[] fix = position;
        if (fix != null) {
            final AMapLocation location = new AMapLocation(provider);
            location.setLatitude(fix[0]);
            location.setLongitude(fix[1]);
            // Posts one report and ignores minTime and minDistance, whereas the SDK keeps
            // reporting for a positive minTime.
            handler.post(() -> listener.onLocationChanged(location));
        }
    }

    /**
     * Stops the reports that are not delivered yet.
     */
    public void removeUpdates(AMapLocationListener listener) {
        // Ignores its listener and drops every report still pending on this instance.
        handler.removeCallbacksAndMessages(null);
    }
}
