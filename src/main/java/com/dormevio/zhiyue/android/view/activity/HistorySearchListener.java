/*
 * Runs a search for one history keyword when its row is tapped, calling the screen's search
 * through the adapter's activity between the analytics hooks.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HistorySearchListener implements View.OnClickListener {
    final SquareSearchActivity.HistoryAdapter adapter;
    final String keyword;

    HistorySearchListener(SquareSearchActivity.HistoryAdapter adapter, String keyword) {
        this.adapter = adapter;
        this.keyword = keyword;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The keyword was fixed when the listener was made, so a row reused for another keyword
        // needs a new listener.
        adapter.activity.search(keyword);
        NBSEventTraceEngine.onClickEventExit();
    }
}
