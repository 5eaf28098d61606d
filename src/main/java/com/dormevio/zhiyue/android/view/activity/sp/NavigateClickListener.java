/*
 * Starts map navigation from the user's position to a fixed destination. The destination
 * coordinates are captured when the listener is built. The origin is read from activity.location
 * at click time, so a location fix that arrives after construction is still used. The item's name
 * is passed along with the coordinates.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.view.activity.map.MapNavigator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NavigateClickListener implements View.OnClickListener {
    final SpMapDetailActivity activity;
    final SpItem item;
    final double latitude;
    final double longitude;

    NavigateClickListener(SpMapDetailActivity activity, SpItem item, double latitude,
            double longitude) {
        this.activity = activity;
        this.item = item;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With no known location, the origin is passed as 0.0, 0.0 instead. How that pair is
        // handled is left to MapNavigator.
        if (activity.location != null) {
            MapNavigator.navigate(activity.getActivity(), activity.location.getLatitude(),
                    activity.location.getLongitude(), item.getName(), latitude, longitude);
        } else {
            MapNavigator.navigate(activity.getActivity(), 0.0, 0.0, item.getName(), latitude,
                    longitude);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
