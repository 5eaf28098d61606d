/*
 * A ClickListenerHolder.ConfirmListener whose tap passes through the analytics enter and exit
 * hooks and takes no other action.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.ClickListenerHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RecommendNoOpClickListener implements ClickListenerHolder.ConfirmListener {
    final RecommendOwner owner;

    RecommendNoOpClickListener(RecommendOwner owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The enter and exit calls stay paired even with no work between them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
