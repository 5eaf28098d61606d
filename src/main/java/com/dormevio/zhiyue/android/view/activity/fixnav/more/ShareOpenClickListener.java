/*
 * Tap handler for MoreView.ClipAdapter that passes the adapter's share helper to its navigator's
 * openShare. The VdsAgent and NBS click hooks wrap the call, as in the sibling listeners.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Starts sharing with the host's share helper.
 */
@NBSInstrumented
class ShareOpenClickListener implements View.OnClickListener {

    /**
     * Both the navigator and shareHelper are taken from this adapter.
     */
    final MoreView.ClipAdapter host;

    ShareOpenClickListener(MoreView.ClipAdapter host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // host.shareHelper is read on each tap, so reassigning it on the host affects later
        // clicks.
        host.navigator.openShare(host.shareHelper);
        NBSEventTraceEngine.onClickEventExit();
    }
}
