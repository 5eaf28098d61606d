/*
 * Handles a tap on an order row of the more menu by asking the adapter's shared ClipNavigator to
 * open orders. TagClickListener calls the same method for the -102 row when the user's shop value
 * is 0.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 订单
 *
 */
@NBSInstrumented
class OrderClickListener implements View.OnClickListener{

    final NavMenu.ClipAdapter host;

    OrderClickListener(NavMenu.ClipAdapter host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        host.clipNavigator.openOrder();
        NBSEventTraceEngine.onClickEventExit();
    }


}
