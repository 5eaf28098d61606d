/*
 * Runs one locate cycle. locate reports the start, arms a main-thread timeout and subscribes to
 * updates. Whichever comes first, a fix or the timeout, unsubscribes and ends the cycle with
 * onLocated or onLocateFailed.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

/**
 * Asks the device (AMap location) for one position fix and tells its callback; no fix within
 * three seconds is a failure.
 */
class LocationHelper implements AMapLocationListener, Runnable {
    /**
     * In milliseconds, as postDelayed takes it.
     */
    static final long TIMEOUT = 3000;

    /** Told when locating starts, then of the fix or of the failure. */
    interface Callback {
        void onLocateStart();

        void onLocated(AMapLocation location);

        void onLocateFailed();
    }

    private final LocationManagerProxy proxy;
    private final Callback callback;
    /**
     * Bound to the main looper, so the timeout's run, and with it onLocateFailed, executes on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    LocationHelper(Context context, Callback callback) {
        this.proxy = LocationManagerProxy.getInstance(context);
        this.callback = callback;
    }

    void locate() {
        callback.onLocateStart();
        // The timeout is armed before updates are requested, so a fix that arrives at once still
        // finds it there to cancel.
        handler.postDelayed(this, TIMEOUT);
        proxy.requestLocationUpdates("lbs", 2000, 10, this);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Cancelling the pending timeout first keeps run from reporting a failure after this fix.
        handler.removeCallbacks(this);
        proxy.removeUpdates(this);
        callback.onLocated(location);
    }

    /** The timeout: no fix came. */
    @Override
    public void run() {
        proxy.removeUpdates(this);
        callback.onLocateFailed();
    }
}
