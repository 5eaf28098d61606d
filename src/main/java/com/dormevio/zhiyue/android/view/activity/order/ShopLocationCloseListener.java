/*
 * Confirm listener that finishes ShopMapLocationActivity, between the analytics enter and exit
 * hooks.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.ClickListenerHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShopLocationCloseListener implements ClickListenerHolder.ConfirmListener {
    final ShopMapLocationActivity activity;

    ShopLocationCloseListener(ShopMapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // finish is called inside the trace window, and the exit hook still runs after it in this
        // method.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
