/*
 * Login button handler that flags the splash base as having opened login and then starts the login
 * screen.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class VipLoginClickListener implements android.view.View.OnClickListener {
    final VendorQueryCallback callback;

    VipLoginClickListener(VendorQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The flag is set before the login screen starts.
        callback.base.loginOpen = true;
        VipLoginActivity.start(callback.base.getActivity(), 1);
        NBSEventTraceEngine.onClickEventExit();
    }
}
