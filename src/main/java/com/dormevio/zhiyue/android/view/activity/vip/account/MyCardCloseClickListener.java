/*
 * Closes the card screen when a confirm action fires, after reporting the click to the
 * instrumentation hooks.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.ClickListenerHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MyCardCloseClickListener implements ClickListenerHolder.ConfirmListener {
    final MyCardActivity activity;

    MyCardCloseClickListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Finishing the activity takes the user back to the previous screen; no result is set
        // here.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();

    }
}
