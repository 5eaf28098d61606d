/*
 * Reports a click to VdsAgent, then opens the chat through the navigator of a
 * MoreActivity.MoreAdapter host, inside a trace span.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * MoreAdapter counterpart of ChattingOpenClickListener; opens the chat.
 */
@NBSInstrumented
class MoreChattingClickListener implements View.OnClickListener {

    final MoreActivity.MoreAdapter host;

    /**
     * Only the host is kept; its navigator is read from it on each tap.
     */
    MoreChattingClickListener(MoreActivity.MoreAdapter host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The chat call is kept inside the traced enter/exit span.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The null argument is fixed, so every tap opens the chat the same way.
        host.navigator.openChatting(null);
        NBSEventTraceEngine.onClickEventExit();
    }
}
