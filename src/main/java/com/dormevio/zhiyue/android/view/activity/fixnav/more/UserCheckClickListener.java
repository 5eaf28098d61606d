/*
 * Click handler for a MoreView.ClipAdapter row that sends the user to login or to the user center,
 * depending on whether the current user is anonymous. It records the click with both tracking
 * agents first.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UserCheckClickListener implements View.OnClickListener {

    final MoreView.ClipAdapter host;

    UserCheckClickListener(MoreView.ClipAdapter host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The user state is checked on each click, so signing in or out changes the target without
        // rebuilding the listener. The cast requires host.activity to run under ZhiyueApplication.
        // For example, an anonymous user goes to openLogin, and any other user goes to
        // openUserCenter with null.
        if (((ZhiyueApplication) host.activity.getApplication())
                .getUserManager().isUserAnonymous()) {
            host.navigator.openLogin();
        } else {
            host.navigator.openUserCenter(null);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
