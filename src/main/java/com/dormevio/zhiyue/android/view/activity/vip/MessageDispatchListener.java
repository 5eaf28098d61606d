/*
 * Routes a tap on a message row to the adapter: it resets the adapter's action handler, clears its
 * pending messages, then calls the static openMessage with the message and its bound position.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MessageDispatchListener implements View.OnClickListener {
    final MessageAdapter.MessageViewHolder holder;
    final Message message;
    /**
     * Fixed when the listener is built, so a later shift of rows leaves it at the old index.
     */
    final int position;

    MessageDispatchListener(MessageAdapter.MessageViewHolder messageViewHolder, Message message, int position) {
        this.holder = messageViewHolder;
        this.message = message;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view,this);
        // Each field is null-checked separately; the reset and the clear both finish before
        // openMessage is called.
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
