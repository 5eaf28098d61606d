/*
 * Reports a click to VdsAgent, then asks the MoreAdapter host's navigator to open sharing with the
 * host's share helper, inside a trace span.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Shares through host.shareHelper, which is read fresh on each tap.
 */
@NBSInstrumented
class MoreShareClickListener implements View.OnClickListener {

    final MoreActivity.MoreAdapter host;

    /**
     * Keeping the host instead of the navigator means the navigator is also looked up on each tap.
     */
    MoreShareClickListener(MoreActivity.MoreAdapter host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Reassigning the host's share helper changes what later taps share.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.navigator.openShare(host.shareHelper);
        NBSEventTraceEngine.onClickEventExit();
    }
}
