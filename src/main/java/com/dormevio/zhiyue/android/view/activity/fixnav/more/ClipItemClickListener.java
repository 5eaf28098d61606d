/*
 * Click handler for one clip row that reports the click to two instrumentation agents and then
 * opens the clip it was built with through the adapter's navigator, passing true to openClip.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClipItemClickListener implements View.OnClickListener {
    final MoreClipList.ClipAdapter adapter;
    final ClipMeta clip;

    ClipItemClickListener(MoreClipList.ClipAdapter adapter, ClipMeta clip) {
        super();
        this.adapter = adapter;
        this.clip = clip;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The clip and adapter are fixed at construction, so each row needs its own listener
        // instance.
        adapter.navigator.openClip(clip, true);
        NBSEventTraceEngine.onClickEventExit();
    }

}
