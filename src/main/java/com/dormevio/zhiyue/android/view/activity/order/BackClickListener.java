/*
 * Click listener that sends a tap to ProductRecommendActivity's back method. The call sits between
 * the analytics enter and exit hooks.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.ClickListenerHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BackClickListener implements ClickListenerHolder.ConfirmListener {
    final ProductRecommendActivity activity;

    BackClickListener(ProductRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The enter and exit trace calls bracket the work. Any early return added here must call
        // onClickEventExit first to keep them paired.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.back();
        NBSEventTraceEngine.onClickEventExit();
    }

}
