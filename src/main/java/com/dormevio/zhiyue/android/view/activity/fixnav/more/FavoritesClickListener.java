/*
 * Click handler for a MoreView.ClipAdapter row that records the click with both tracking agents
 * and then calls the adapter's navigator to open favorites. Its only state is the adapter it was
 * built with.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FavoritesClickListener implements View.OnClickListener {

    final MoreView.ClipAdapter host;

    FavoritesClickListener(MoreView.ClipAdapter host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The enter and exit trace calls bracket only the navigation call, so any new click work
        // belongs between them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.navigator.openFavorites();
        NBSEventTraceEngine.onClickEventExit();
    }
}
