/*
 * Confirm listener that closes the sliding menu of ProductRecommendActivity when it is open and
 * leaves a closed menu alone.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.ClickListenerHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ToggleClickListener implements ClickListenerHolder.ConfirmListener {
    final ProductRecommendActivity activity;

    ToggleClickListener(ProductRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // toggle flips the menu's state, so this check stops the tap from opening a closed menu.
        if (activity.slidingMenu.isMenuShowing())
            activity.slidingMenu.toggle();
        NBSEventTraceEngine.onClickEventExit();
    }

}
