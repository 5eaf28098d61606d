/*
 * Back button handler for the search result screen. It steps back in the web view history when it
 * can, and otherwise closes the screen.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SquareResultBackListener implements View.OnClickListener {
    final SquareSearchResultActivity activity;

    SquareResultBackListener(SquareSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null web view and a web view with no history to go back to both lead to finish.
        if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
