/*
 * Tap handler that asks the MoreActivity adapter's navigator to open search. The VdsAgent call
 * runs first, and the NBS enter and exit calls bracket the navigation.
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
class SearchItemClickListener implements View.OnClickListener {
    /**
     * Held only for its navigator, which is read on every tap.
     */
    final MoreActivity.MoreAdapter host;

    SearchItemClickListener(MoreActivity.MoreAdapter host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.navigator.openSearch();
        NBSEventTraceEngine.onClickEventExit();
    }
}
