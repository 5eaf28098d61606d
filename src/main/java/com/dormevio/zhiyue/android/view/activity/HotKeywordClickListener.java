package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.dormevio.zhiyue.android.store.history.HistoryKeyword;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HotKeywordClickListener implements View.OnClickListener {
    final SquareSearchActivity.HistoryAdapter outer;
    final String keyword;

    HotKeywordClickListener(SquareSearchActivity.HistoryAdapter outer, String keyword) {
        this.outer = outer;
        this.keyword = keyword;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        outer.activity.searchHistory.remove(new HistoryKeyword(keyword));
        outer.activity.refreshHistory();
        NBSEventTraceEngine.onClickEventExit();
    }
}
