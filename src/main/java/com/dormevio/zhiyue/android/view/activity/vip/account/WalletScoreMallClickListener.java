/*
 * Opens the score mall from the wallet screen when its entry is clicked, wrapped in the click
 * instrumentation hooks.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.vip.VipScoreMallActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WalletScoreMallClickListener implements View.OnClickListener {
    final MyWalletActivity activity;

    WalletScoreMallClickListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the wallet's activity is passed; the score mall receives no other data from this
        // click.
        VipScoreMallActivity.start(activity.getActivity());
        NBSEventTraceEngine.onClickEventExit();

    }
}
