/*
 * Closes the owning withdraw-password dialog when its cancel button is clicked, and wraps the
 * dismissal in the click instrumentation hooks.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelClickListener implements View.OnClickListener {
    final WithdrawPasswordDialog owner;

    CancelClickListener(WithdrawPasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Dismisses through the dialog field that all of the owner's listeners share; nothing is
        // reported to the withdraw callback.
        owner.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();

    }
}
