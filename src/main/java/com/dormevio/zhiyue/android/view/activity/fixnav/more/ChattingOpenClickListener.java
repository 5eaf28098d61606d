/*
 * Click listener that MoreView's adapter attaches to rows of chatting column type. Each tap is
 * reported to VdsAgent, then the chat opens through the adapter's shared navigator.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the chat through the navigator of a ClipAdapter host.
 */
@NBSInstrumented
class ChattingOpenClickListener implements View.OnClickListener {

    final MoreView.ClipAdapter host;

    ChattingOpenClickListener(MoreView.ClipAdapter host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The navigation call is kept inside the traced enter/exit span.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // null is passed on every tap, so the row's clip plays no part in what opens.
        host.navigator.openChatting(null);
        NBSEventTraceEngine.onClickEventExit();
    }
}
