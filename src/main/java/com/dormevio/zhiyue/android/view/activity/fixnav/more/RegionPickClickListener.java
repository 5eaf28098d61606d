/*
 * Click handler for a MoreView.ClipAdapter row that settles which region is current and then
 * starts PortalRegionListActivity from the adapter's activity with that region's id. It writes the
 * chosen region back into host.region, so the adapter and this listener share that field.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.view.activity.region.PortalRegionListActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegionPickClickListener implements View.OnClickListener {

    final MoreView.ClipAdapter host;

    RegionPickClickListener(MoreView.ClipAdapter host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ZhiyueApplication zhiyueApplication = (ZhiyueApplication) host.activity
                .getApplication();
        // A region on a non-null user takes priority. Otherwise a portal app gets a new
        // PortalRegion built from the app id and the undefined string. If neither case holds,
        // host.region keeps the value it already had.
        if (host.user != null && host.user.getRegion() != null) {
            host.region = host.user.getRegion();
        } else if (zhiyueApplication.getAppConfig().isPortal()) {
            // no region chosen yet: fall back to an undefined region of this app
            host.region = new PortalRegion(zhiyueApplication.getAppId(),
                    host.activity.getString(R.string.undefined));
        }
        // host.region must be non-null by this point, since its id is read here. The call passes 9
        // and null through unchanged along with that id.
        PortalRegionListActivity.startForResult(host.activity,
                9, null,
                host.region.getId());
        NBSEventTraceEngine.onClickEventExit();
    }
}
