/*
 * On a tap, builds a plain-text send intent from the loaded share's text and opens the system
 * chooser from the callback's activity. The work sits between the two analytics agents' click
 * hooks.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.SocialShare;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Offers the apps that can send the app's share text.
 */
@NBSInstrumented
class AboutShareClickListener implements View.OnClickListener {
    final AboutShareCallback callback;
    final SocialShare share;

    AboutShareClickListener(AboutShareCallback callback, SocialShare share) {
        this.callback = callback;
        this.share = share;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Intent.createChooser with a null title uses the system's default heading, and it always
        // asks, even when only one app could handle the intent.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share.getText());
        callback.activity.startActivity(Intent.createChooser(send, null));
        NBSEventTraceEngine.onClickEventExit();
    }
}
