/*
 * Click handler that passes the bound item's meta url, id and name to the MoreActivity adapter's
 * navigator, wrapped in the VdsAgent and NBS click hooks so the traced span covers the navigation.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the QR clip's page by its url, id and name.
 */
@NBSInstrumented
class QrItemClickListener implements View.OnClickListener {
    final MoreActivity.MoreAdapter host;
    final ClipMetaItem item;

    QrItemClickListener(MoreActivity.MoreAdapter host, ClipMetaItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // getMeta() is called three times, so all three values come from whatever meta the item
        // holds at tap time.
        host.navigator.openQrScan(item.getMeta().getUrl(), item.getMeta().getId(),
                item.getMeta().getName());
        NBSEventTraceEngine.onClickEventExit();
    }
}
