/*
 * Opens the card screen from the wallet screen when the card entry is clicked, and reports the
 * click to the instrumentation hooks.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WalletCardClickListener implements View.OnClickListener {
    final MyWalletActivity activity;

    WalletCardClickListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // MyCardActivity.start receives the wallet screen's activity as its launcher; nothing is
        // passed back to the wallet.
        MyCardActivity.start(activity.getActivity());
        NBSEventTraceEngine.onClickEventExit();

    }
}
