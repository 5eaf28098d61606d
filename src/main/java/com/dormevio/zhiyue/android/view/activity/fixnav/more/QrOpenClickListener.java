/*
 * Click listener for MoreView.ClipAdapter rows that sends the bound item's meta url, id and name
 * to the adapter's navigator. The VdsAgent call comes first and the NBS enter/exit pair brackets
 * the navigation. It follows the same flow as the MoreActivity variant; only the host adapter type
 * differs.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens a link built from the bound item's url, id and name.
 */
@NBSInstrumented
class QrOpenClickListener implements View.OnClickListener {

    /**
     * Only the adapter's navigator is used, and this listener keeps the adapter reachable for as
     * long as a view holds it.
     */
    final MoreView.ClipAdapter host;
    final ClipMetaItem item;

    QrOpenClickListener(MoreView.ClipAdapter host, ClipMetaItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // All three values come from the same meta and are read at click time, not at
        // construction.
        host.navigator.openQrScan(item.getMeta()
                .getUrl(), item.getMeta().getId(), item.getMeta().getName());
        NBSEventTraceEngine.onClickEventExit();
    }
}
