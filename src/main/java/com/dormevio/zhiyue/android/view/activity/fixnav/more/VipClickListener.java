/*
 * Tap handler on the NavMenu adapter that picks its target by asking the application's user
 * manager whether the current user is anonymous. It then routes through the adapter's clip
 * navigator.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Sends an anonymous user to sign in (then to the user centre) and anyone else to the user centre.
 */
@NBSInstrumented
class VipClickListener implements View.OnClickListener {
    final NavMenu.ClipAdapter host;

    VipClickListener(NavMenu.ClipAdapter host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The check runs on every tap, so signing in or out between taps changes the target.
        // getApplication() must return a ZhiyueApplication, or the cast throws.
        if (((ZhiyueApplication) host.activity.getApplication()).getUserManager()
                .isUserAnonymous()) {
            host.clipNavigator.openLogin();
        } else {
            // A signed-in user gets the user centre with a null argument.
            host.clipNavigator.openUserCenter(null);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
