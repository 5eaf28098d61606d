/*
 * Returns the map centre chosen on ShopMapLocationActivity to the caller. When a camera position
 * is known, it stores the target's longitude and latitude as strings under SHOP_LNG and SHOP_LAT,
 * sets RESULT_OK and finishes. Otherwise it shows a location-failure notice and keeps the screen
 * open.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShopLocationConfirmListener implements View.OnClickListener {
    final ShopMapLocationActivity activity;

    ShopLocationConfirmListener(ShopMapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (activity.cameraPosition != null) {
            Intent intent = new Intent();
            // Coordinates are sent as Double.toString text, for example 116.4 becomes "116.4", so
            // the receiver must parse them back.
            intent.putExtra("SHOP_LNG",
                    Double.toString(activity.cameraPosition.target.longitude));
            intent.putExtra("SHOP_LAT",
                    Double.toString(activity.cameraPosition.target.latitude));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            activity.notice(R.string.shop_get_location_fail);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
