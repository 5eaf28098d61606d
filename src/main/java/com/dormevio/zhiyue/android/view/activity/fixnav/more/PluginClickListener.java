/*
 * Reports a click to VdsAgent, then opens the plugin page through host.clipNavigator with four
 * values from the item's clip, inside a trace span.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the plugin clip's page by its url, id, name and template.
 */
@NBSInstrumented
class PluginClickListener implements View.OnClickListener {
    final NavMenu.ClipAdapter host;
    final ClipMetaItem item;

    PluginClickListener(NavMenu.ClipAdapter host, ClipMetaItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // All four values are read from item.getMeta() when tapped, in the order url, id, name,
        // template; a null meta throws here.
        host.clipNavigator.openPlugin(item.getMeta().getUrl(), item.getMeta().getId(),
                item.getMeta().getName(), item.getMeta().getTemplate());
        NBSEventTraceEngine.onClickEventExit();
    }
}
