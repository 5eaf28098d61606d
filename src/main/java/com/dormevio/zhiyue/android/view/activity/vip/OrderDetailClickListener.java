/*
 * Opens the placed-order detail screen for the order on the message, launched from the adapter's
 * activity that the OrderHolder points to.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedDetailActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderDetailClickListener implements View.OnClickListener {
    final MessageAdapter.OrderHolder holder;
    final Message message;

    /**
     * The message is kept as given; its order is read only on tap.
     */
    OrderDetailClickListener(MessageAdapter.OrderHolder orderHolder, Message message) {
        this.holder = orderHolder;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view,this);
        // getOrder() must be non-null; the trailing 1 selects the three-argument start, while
        // OrderDetailPlainClickListener calls start with only the order id.
        OrderPlacedDetailActivity.start(this.holder.adapter.activity, this.message.getOrder().getId(), 1);
        NBSEventTraceEngine.onClickEventExit();
    }
}
