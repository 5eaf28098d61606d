/*
 * Tap handler for MoreActivity.MoreAdapter that starts the portal region list for a result with
 * request code 9. It passes null and the adapter's current region id, which is read on each tap
 * rather than when the listener is built.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.region.PortalRegionListActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the region list for result 9, with the region the row shows.
 */
@NBSInstrumented
class RegionItemClickListener implements View.OnClickListener {
    final MoreActivity.MoreAdapter host;

    RegionItemClickListener(MoreActivity.MoreAdapter host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // host.activity receives the result under code 9, and host.region must be non-null when
        // tapped because its id is read directly here.
        PortalRegionListActivity.startForResult(host.activity, 9, null, host.region.getId());
        NBSEventTraceEngine.onClickEventExit();
    }
}
