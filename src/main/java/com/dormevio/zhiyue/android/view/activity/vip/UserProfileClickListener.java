/*
 * Opens the profile of the message's user when tapped, launched from the activity passed to the
 * constructor.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.common.ActivityNavigator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UserProfileClickListener implements View.OnClickListener {
    final MessageAdapter.ProfileHolder holder;
    final Message message;
    final Activity activity;

    /**
     * Unlike the other profile listeners, the launch context comes from this argument, not from
     * holder.adapter.
     */
    UserProfileClickListener(MessageAdapter.ProfileHolder profileHolder, Message message, Activity activity) {
        this.holder = profileHolder;
        this.message = message;
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view,this);
        // getUser() must be non-null here, or this throws NullPointerException before navigation;
        // the false flag is passed through unchanged.
        ActivityNavigator.openUserProfile(this.activity, this.message.getUser().getUserId(), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
