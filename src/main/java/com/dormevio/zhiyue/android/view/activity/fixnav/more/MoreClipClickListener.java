/*
 * Reports a click to VdsAgent, then opens one clip, given at construction, through the MoreAdapter
 * host's navigator with true, inside a trace span.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the clip fixed at construction, passing true; the host is a MoreAdapter.
 */
@NBSInstrumented
class MoreClipClickListener implements View.OnClickListener {

    final MoreActivity.MoreAdapter host;
    final ClipMeta clip;

    /**
     * Holding the host rather than its navigator means the navigator is looked up at tap time,
     * unlike the clip.
     */
    MoreClipClickListener(MoreActivity.MoreAdapter host, ClipMeta clip) {
        this.host = host;
        this.clip = clip;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Every tap opens the same clip, so a changed row needs a new listener.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.navigator.openClip(clip, true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
