/*
 * Removes one keyword from the search screen's history when its delete control is tapped, then
 * redraws the history list. It reaches the screen through the adapter's activity field.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.dormevio.zhiyue.android.store.history.HistoryKeyword;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HistoryDeleteListener implements View.OnClickListener {
    final SquareSearchActivity.HistoryAdapter adapter;
    final String keyword;

    HistoryDeleteListener(SquareSearchActivity.HistoryAdapter adapter, String keyword) {
        this.adapter = adapter;
        this.keyword = keyword;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A new HistoryKeyword is built from the text, so removal depends on how the history
        // matches entries, not on the original object.
        adapter.activity.searchHistory.remove(new HistoryKeyword(keyword));
        adapter.activity.refreshHistory();
        NBSEventTraceEngine.onClickEventExit();
    }
}
