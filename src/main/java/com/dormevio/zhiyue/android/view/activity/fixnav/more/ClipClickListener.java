/*
 * Reports a click to VdsAgent, then opens a clip fixed at construction through host.clipNavigator
 * with true, inside a trace span.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the clip given at construction.
 */
@NBSInstrumented
class ClipClickListener implements View.OnClickListener {
    final NavMenu.ClipAdapter host;
    final ClipMeta clip;

    /**
     * The clip is captured once; a reused row whose clip changes needs a new listener, or its taps
     * open the old clip.
     */
    ClipClickListener(NavMenu.ClipAdapter host, ClipMeta clip) {
        this.host = host;
        this.clip = clip;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.clipNavigator.openClip(clip, true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
