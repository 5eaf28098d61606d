/*
 * Tap handler that passes the NavMenu adapter's moreHelper to its clip navigator's openShare,
 * inside the usual VdsAgent and NBS click hooks.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Shares the app through the adapter's share helper.
 */
@NBSInstrumented
class ShareAppClickListener implements View.OnClickListener {
    final NavMenu.ClipAdapter host;

    ShareAppClickListener(NavMenu.ClipAdapter host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // moreHelper is read at tap time, so whichever helper the adapter holds then is the one
        // used.
        host.clipNavigator.openShare(host.moreHelper);
        NBSEventTraceEngine.onClickEventExit();
    }
}
