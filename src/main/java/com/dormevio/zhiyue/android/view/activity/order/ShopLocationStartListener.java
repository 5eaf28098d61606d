/*
 * Starts location tracking for ShopMapLocationActivity. It gets an AMap location manager proxy,
 * stores it on the activity, and requests updates delivered to the activity itself.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.amap.api.location.LocationManagerProxy;
import com.dormevio.zhiyue.android.view.widget.ClickListenerHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShopLocationStartListener implements ClickListenerHolder.ConfirmListener {
    final ShopMapLocationActivity activity;

    ShopLocationStartListener(ShopMapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Each tap replaces the stored manager reference and registers for updates again.
        activity.locationManager = LocationManagerProxy.getInstance(activity.getActivity());
        // Uses the "lbs" provider with a 2000 ms minimum interval and a 10 m minimum distance. The
        // cast requires getActivity to return the ShopMapLocationActivity, which acts as the
        // listener.
        activity.locationManager.requestLocationUpdates("lbs", 2000L, 10.0F,
                (ShopMapLocationActivity) activity.getActivity());
        NBSEventTraceEngine.onClickEventExit();
    }
}
