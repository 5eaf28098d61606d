/*
 * Click handler for a MoreView.ClipAdapter row that records the click with both tracking agents
 * and then asks the adapter's navigator to open the URL stored in that row's clip meta. The item
 * is fixed at construction, so each row needs its own instance.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OpenUrlClickListener implements View.OnClickListener {

    final MoreView.ClipAdapter host;
    final ClipMetaItem item;

    OpenUrlClickListener(MoreView.ClipAdapter host, ClipMetaItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The URL is read from the meta on each click, and the integers 200 and 201 are passed to
        // openUrl unchanged.
        host.navigator.openUrl(item.getMeta().getUrl(), 200, 201);
        NBSEventTraceEngine.onClickEventExit();
    }
}
