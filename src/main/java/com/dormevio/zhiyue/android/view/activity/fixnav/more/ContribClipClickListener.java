/*
 * Click listener that MoreView's adapter attaches to rows of contrib column type. Each tap is
 * reported to VdsAgent, then the row's clip opens through the adapter's navigator.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the clip given at construction through the host navigator, passing true.
 */
@NBSInstrumented
class ContribClipClickListener implements View.OnClickListener {

    final MoreView.ClipAdapter host;
    final ClipMeta clip;

    /**
     * MoreView's getView inflates a fresh row and builds a new listener on every call, so the clip
     * captured here matches the row it serves.
     */
    ContribClipClickListener(MoreView.ClipAdapter host, ClipMeta clip) {
        this.host = host;
        this.clip = clip;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Every tap acts on the same clip, so the listener must be rebuilt when the row's clip
        // changes.
        host.navigator.openClip(clip, true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
