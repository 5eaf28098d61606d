/*
 * Click listener that MoreView's adapter attaches to rows of article column type. Each tap is
 * reported to VdsAgent, then the wrapped item's clip opens through the adapter's navigator with
 * true, inside a trace span.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the bound item's clip meta and always passes true.
 */
@NBSInstrumented
class ArticleClipClickListener implements View.OnClickListener {

    final MoreView.ClipAdapter host;
    final ClipMetaItem item;

    ArticleClipClickListener(MoreView.ClipAdapter host, ClipMetaItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Trace enter and exit stay paired around the navigation call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The clip is fetched through item.getMeta() at tap time, so whatever meta the wrapper
        // returns then is what opens.
        host.navigator.openClip(item.getMeta(), true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
