/*
 * Opens the profile of the user on a contribution message when tapped, using the adapter's
 * activity, reached through the ContribHolder, as the context.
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
class CommentUserClickListener implements View.OnClickListener {
    final MessageAdapter.ContribHolder holder;
    final Message message;

    /**
     * The message is held as given, so a later rebind of the row needs a new listener to point at
     * a new user.
     */
    CommentUserClickListener(MessageAdapter.ContribHolder contribHolder, Message message) {
        this.holder = contribHolder;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view,this);
        // getUser() must be non-null here; only its user id and the false flag go to
        // openUserProfile.
        ActivityNavigator.openUserProfile(this.holder.adapter.activity, this.message.getUser().getUserId(), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
