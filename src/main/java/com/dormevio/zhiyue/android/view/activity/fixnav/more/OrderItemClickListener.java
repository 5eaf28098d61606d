/*
 * Reports a click to VdsAgent, then opens the orders through the MoreAdapter host's navigator,
 * inside a trace span.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the orders.
 */
@NBSInstrumented
class OrderItemClickListener implements View.OnClickListener {
    final MoreActivity.MoreAdapter host;

    OrderItemClickListener(MoreActivity.MoreAdapter host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // No row data is passed, so every row using this listener opens the same screen.
        host.navigator.openOrder();
        NBSEventTraceEngine.onClickEventExit();
    }
}
