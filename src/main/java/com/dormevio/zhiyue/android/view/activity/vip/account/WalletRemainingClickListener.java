/*
 * Opens the remaining-balance screen from the wallet screen when that entry is clicked.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WalletRemainingClickListener implements View.OnClickListener {
    final MyWalletActivity activity;

    WalletRemainingClickListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // MyRemainingActivity.start gets the wallet's activity as its launcher, and this click
        // passes it no other data.
        MyRemainingActivity.start(activity.getActivity());
        NBSEventTraceEngine.onClickEventExit();

    }
}
