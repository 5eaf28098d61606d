/*
 * Reports a click to VdsAgent, then opens the points page through the MoreAdapter host's navigator
 * with the url of the item's clip, inside a trace span.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the points page, which needs a signed-in user with a phone (login 201, binding 200).
 */
@NBSInstrumented
class PointsItemClickListener implements View.OnClickListener {
    final MoreActivity.MoreAdapter host;
    final ClipMetaItem item;

    PointsItemClickListener(MoreActivity.MoreAdapter host, ClipMetaItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The url is read from item.getMeta() when tapped, and the codes always go with 200 before
        // 201.
        host.navigator.openUrl(item.getMeta().getUrl(), 200, 201);
        NBSEventTraceEngine.onClickEventExit();
    }
}
