/*
 * Ends the hosting activity when tapped and reports result code 1 to the activity that started it.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CloseActivityClickListener implements View.OnClickListener {
    final MessageAdapter.ActionHolder holder;
    final Activity activity;

    /**
     * The activity is passed in directly rather than taken from the holder's adapter.
     */
    CloseActivityClickListener(MessageAdapter.ActionHolder actionHolder, Activity activity) {
        this.holder = actionHolder;
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view,this);
        // setResult must come before finish for the code to reach the caller; 1 equals
        // Activity.RESULT_FIRST_USER, the first code after RESULT_OK (-1) and RESULT_CANCELED (0),
        // and it is delivered only if this activity was started for a result.
        this.activity.setResult(1);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
