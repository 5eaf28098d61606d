/*
 * Passes a tap on a message row back to the adapter: the adapter's action handler is reset and its
 * pending messages cleared, then the static openMessage receives the message and the position
 * captured when the listener was built.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MessageDispatchClickListener implements View.OnClickListener {
    final MessageAdapter.MessageViewHolder holder;
    final Message message;
    /**
     * Captured at bind time; if rows shift afterward, this still holds the old index.
     */
    final int position;

    MessageDispatchClickListener(MessageAdapter.MessageViewHolder messageViewHolder, Message message, int position) {
        this.holder = messageViewHolder;
        this.message = message;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view,this);
        // Either adapter field may be null, so each is checked on its own; both steps run before
        // openMessage, so it sees the reset handler and an empty pending list.
        if (this.holder.adapter.actionHandler != null) {
            this.holder.adapter.actionHandler.reset();
        }
        if (this.holder.adapter.pendingMessages != null) {
            this.holder.adapter.pendingMessages.clear();
        }
        // hands the message and its position back to the adapter
        MessageAdapter.openMessage(this.holder.adapter, this.message, this.position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
