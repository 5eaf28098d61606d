/*
 * Click handler for a MoreView.ClipAdapter row that records the click with both tracking agents
 * and then opens the row's clip as a plugin through the adapter's navigator. The item is fixed at
 * construction, so each row needs its own instance.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TemplateOpenClickListener implements View.OnClickListener {

    final MoreView.ClipAdapter host;
    final ClipMetaItem item;

    TemplateOpenClickListener(MoreView.ClipAdapter host, ClipMetaItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Passes the meta's URL, id, name and template in that order, all read from the same meta
        // on each click.
        host.navigator.openPlugin(item.getMeta()
                .getUrl(), item.getMeta().getId(), item
                .getMeta().getName(), item.getMeta().getTemplate());
        NBSEventTraceEngine.onClickEventExit();
    }
}
