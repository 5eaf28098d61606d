/*
 * Handles taps on the hot keyword list. The tapped row's keyword is looked up in the activity's
 * adapter and passed straight to the activity's search.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SquareSearchActivity activity;

    SearchItemClickListener(SquareSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports the item click to the analytics agent before the trace bracket opens.
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The position comes from the list view, so it indexes the adapter that list shows. The
        // keyword is read at click time, not when the listener was made.
        activity.search(activity.hotKeywordAdapter.getKeyword(position));
        NBSEventTraceEngine.onItemClickExit();
    }
}
