/*
 * Click listener for the draggable grab button that only reports the click to VdsAgent and
 * NBSEventTraceEngine. Opening the grab screen is done by GrabButtonTouchListener, which is set on
 * the same view.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GrabButtonClickListener implements View.OnClickListener {
    final GrabButtonLayoutListener owner;

    GrabButtonClickListener(GrabButtonLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
