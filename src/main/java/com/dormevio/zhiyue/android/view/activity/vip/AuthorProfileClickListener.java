/*
 * Opens the profile of the message's user when the bound view is tapped, using the adapter's
 * activity, reached through the StatHolder, as the launch context.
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
class AuthorProfileClickListener implements View.OnClickListener {
    final MessageAdapter.StatHolder holder;
    final Message message;

    AuthorProfileClickListener(MessageAdapter.StatHolder statHolder, Message message) {
        this.holder = statHolder;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The GrowingIO and NetworkBench hooks wrap the handler, with enter first and exit after
        // the navigation call returns.
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view,this);
        // getUser() must not be null; false is passed straight to openUserProfile, and only the
        // user id leaves the message.
        ActivityNavigator.openUserProfile(this.holder.adapter.activity, this.message.getUser().getUserId(), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
