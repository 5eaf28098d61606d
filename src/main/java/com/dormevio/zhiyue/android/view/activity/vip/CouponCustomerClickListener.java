/*
 * Opens the customer list of the coupon attached to the message, started from the adapter's
 * activity that the ActionHolder points to.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.coupon.CouponCustomerListActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CouponCustomerClickListener implements View.OnClickListener {
    final MessageAdapter.ActionHolder holder;
    final Message message;

    /**
     * The message is captured here; its coupon is read only when the tap happens.
     */
    CouponCustomerClickListener(MessageAdapter.ActionHolder actionHolder, Message message) {
        this.holder = actionHolder;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view,this);
        // getCoupon() must be non-null, or this throws NullPointerException before anything
        // starts; only the coupon id is passed to the list screen.
        CouponCustomerListActivity.start(this.holder.adapter.activity, this.message.getCoupon().getId());
        NBSEventTraceEngine.onClickEventExit();
    }
}
