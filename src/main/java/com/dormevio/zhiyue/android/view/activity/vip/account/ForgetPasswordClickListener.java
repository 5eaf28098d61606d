/*
 * Forwards a click on the forget-password text to the withdraw callback that was supplied when the
 * dialog was shown, between the instrumentation enter and exit hooks.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ForgetPasswordClickListener implements View.OnClickListener {

    final WithdrawPasswordDialog owner;
    /**
     * May be null, in which case a click does nothing beyond the instrumentation calls.
     */
    final WithdrawPasswordDialog.WithdrawApplyCallback callback;

    ForgetPasswordClickListener(WithdrawPasswordDialog owner, WithdrawPasswordDialog.WithdrawApplyCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (callback != null) {
            // The dialog itself stays open; what happens next is left to the callback.
            callback.onForgetPassword();
        }
        NBSEventTraceEngine.onClickEventExit();

    }
}
