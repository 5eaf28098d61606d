package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HotKeywordSearchListener implements View.OnClickListener {
    final SquareSearchActivity.HistoryAdapter outer;
    final String keyword;

    HotKeywordSearchListener(SquareSearchActivity.HistoryAdapter outer, String keyword) {
        this.outer = outer;
        this.keyword = keyword;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        outer.activity.search(keyword);
        NBSEventTraceEngine.onClickEventExit();
    }
}
