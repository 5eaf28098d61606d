/*
 * Lets a confirm action trigger the card screen's change-card row by simulating a click on it, so
 * the row's own handler does the work.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.widget.ClickListenerHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MyCardChangeCardClickListener implements ClickListenerHolder.ConfirmListener {
    final MyCardActivity activity;

    MyCardChangeCardClickListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // performClick runs whatever OnClickListener is attached to lay_change_card; if none is
        // set, the click has no effect.
        activity.findViewById(R.id.lay_change_card).performClick();
        NBSEventTraceEngine.onClickEventExit();

    }
}
