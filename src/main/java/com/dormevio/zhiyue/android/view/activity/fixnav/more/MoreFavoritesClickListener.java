/*
 * Click handler for a MoreActivity.MoreAdapter row that records the click with both tracking
 * agents and then calls that adapter's navigator to open favorites. It has the same flow as the
 * ClipAdapter favorites listener but hangs off the other adapter.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MoreFavoritesClickListener implements View.OnClickListener {

    final MoreActivity.MoreAdapter host;

    MoreFavoritesClickListener(MoreActivity.MoreAdapter host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Bracketed by the enter and exit trace calls, so extra click work belongs here.
        host.navigator.openFavorites();
        NBSEventTraceEngine.onClickEventExit();
    }
}
