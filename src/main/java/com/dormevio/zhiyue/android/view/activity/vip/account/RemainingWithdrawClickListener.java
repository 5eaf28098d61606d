/*
 * Starts the withdraw flow from the remaining-balance screen and logs a withdraw action, both
 * within the click instrumentation hooks.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.utils.ActionLogSender;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RemainingWithdrawClickListener implements View.OnClickListener {
    final MyRemainingActivity activity;

    RemainingWithdrawClickListener(MyRemainingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.startWithdraw();
        // The action log is sent after startWithdraw returns, with the GRAB action and WITHDRAW
        // target, so an exception thrown there would skip the log.
        ActionLogSender.log(ActionLogSender.StatAction.GRAB, ActionLogSender.StatTarget.WITHDRAW);
        NBSEventTraceEngine.onClickEventExit();

    }
}
