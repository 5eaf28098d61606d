/*
 * Click handler for one clip row of a MoreActivity.MoreAdapter. It records the click with both
 * tracking agents and then opens that row's clip through the adapter's navigator. The adapter and
 * the clip item are both fixed at construction, so each row needs its own listener instance.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MoreItemCidClickListener implements View.OnClickListener {

    final MoreActivity.MoreAdapter host;
    final ClipMetaItem item;

    MoreItemCidClickListener(MoreActivity.MoreAdapter host, ClipMetaItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Passes the meta's item id, not getId(), together with its name; both are read from the
        // meta on each click.
        host.navigator.openClip(item.getMeta().getItemId(), item
                .getMeta().getName());
        NBSEventTraceEngine.onClickEventExit();
    }
}
