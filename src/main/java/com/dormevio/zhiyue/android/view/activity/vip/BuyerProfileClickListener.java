/*
 * Opens the profile of the user on an order message when tapped, launching from the activity of
 * the adapter that the OrderHolder points to.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.common.ActivityNavigator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BuyerProfileClickListener implements View.OnClickListener {
    final MessageAdapter.OrderHolder holder;
    final Message message;

    /**
     * The message is captured at bind time, so the profile opened is that message's user, not
     * whatever the row shows later.
     */
    BuyerProfileClickListener(MessageAdapter.OrderHolder orderHolder, Message message) {
        this.holder = orderHolder;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view,this);
        // getUser() must return non-null or this throws NullPointerException before navigation;
        // the false flag goes to openUserProfile unchanged.
        ActivityNavigator.openUserProfile(this.holder.adapter.activity, this.message.getUser().getUserId(), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
