/*
 * Opens the profile of the message's sender when tapped, launched from the adapter's activity that
 * the SenderHolder points to.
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
class SenderProfileClickListener implements View.OnClickListener {
    final MessageAdapter.SenderHolder holder;
    final Message message;

    /**
     * The message is captured at bind time, so a rebound row needs a new listener.
     */
    SenderProfileClickListener(MessageAdapter.SenderHolder senderHolder, Message message) {
        this.holder = senderHolder;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view,this);
        // getUser() must be non-null; only its user id and the false flag go to openUserProfile.
        ActivityNavigator.openUserProfile(this.holder.adapter.activity, this.message.getUser().getUserId(), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
