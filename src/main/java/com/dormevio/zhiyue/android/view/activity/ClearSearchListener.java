/*
 * Clears the search text field on the square search result screen. Two tracing calls surround the
 * action so the instrumentation agents record the click.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClearSearchListener implements View.OnClickListener {
    final SquareSearchResultActivity activity;
    final EditText text;

    ClearSearchListener(SquareSearchResultActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The enter and exit calls stay paired around the body, so the trace engine sees one
        // matching end for each click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the text is cleared here; no new search is started.
        text.setText("");
        NBSEventTraceEngine.onClickEventExit();
    }
}
