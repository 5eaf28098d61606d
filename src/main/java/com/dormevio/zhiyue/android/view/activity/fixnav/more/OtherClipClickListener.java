/*
 * Click listener that MoreView's adapter uses by default, for rows whose column type is null or
 * matches none of its cases. Each tap is reported to VdsAgent, then the item's clip opens through
 * the adapter's navigator.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Behaves exactly like ArticleClipClickListener: it opens the item's clip meta with true.
 */
@NBSInstrumented
class OtherClipClickListener implements View.OnClickListener {

    final MoreView.ClipAdapter host;
    final ClipMetaItem item;

    OtherClipClickListener(MoreView.ClipAdapter host, ClipMetaItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The navigation call belongs between the trace enter and exit calls.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The clip comes from item.getMeta() at tap time, with true as the second argument.
        host.navigator.openClip(item.getMeta(), true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
