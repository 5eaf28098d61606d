/*
 * Handles a tap on the call button of a service-point map detail screen by asking for confirmation
 * before dialing. onClick builds a confirm dialog from string resources and formats the item's
 * first phone number into its message. It gives the dialog a CallConfirmListener that holds this
 * listener, so the confirm step reaches the same activity and item.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.view.widget.ClickListenerHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CallClickListener implements View.OnClickListener {
    final SpMapDetailActivity activity;
    final SpItem item;

    CallClickListener(SpMapDetailActivity activity, SpItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Nothing is dialed here. Dialing and the call report wait until the confirm listener's
        // onClick runs.
        ClickListenerHolder.showConfirmDialog(activity.getActivity(), activity.getLayoutInflater(),
                activity.getString(R.string.called_action_title), String.format(
                        activity.getString(R.string.called_action_content),
                        item.getFirstTel()),
                activity.getString(R.string.called_action), true, new CallConfirmListener(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
