/*
 * Tap handler that asks the NavMenu adapter's clip navigator to open search. The VdsAgent call
 * runs first and the NBS enter/exit pair wraps the navigation.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the search.
 */
@NBSInstrumented
class SearchClickListener implements View.OnClickListener {
    /**
     * Held only for its clipNavigator, which is read on every tap.
     */
    final NavMenu.ClipAdapter host;

    SearchClickListener(NavMenu.ClipAdapter host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.clipNavigator.openSearch();
        NBSEventTraceEngine.onClickEventExit();
    }
}
