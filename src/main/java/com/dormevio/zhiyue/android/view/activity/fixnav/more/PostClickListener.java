/*
 * Handles a tap on a post or publish row of the more menu, since both binders attach this
 * listener. Either way it calls openPost on the adapter's shared ClipNavigator, and the row's own
 * clip is not passed.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 投稿
 *
 */
@NBSInstrumented
class PostClickListener implements View.OnClickListener{

    final NavMenu.ClipAdapter host;

    PostClickListener(NavMenu.ClipAdapter host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.clipNavigator.openPost();
        NBSEventTraceEngine.onClickEventExit();
    }



}
