/*
 * Runs once the user confirms a call. It opens the dialer for the item's first phone number, then
 * starts a CallRequestTask to report the call. The task gets the full tel value, the item id, the
 * category id read from the activity's intent, and the item itself. The task's result goes to a
 * CallCountHandler that points back here, so the handler reaches the activity through caller.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.IntentUtils;
import com.dormevio.zhiyue.android.view.task.CallRequestTask;
import com.dormevio.zhiyue.android.view.widget.ClickListenerHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CallConfirmListener implements ClickListenerHolder.ConfirmListener {
    final CallClickListener caller;

    CallConfirmListener(CallClickListener caller) {
        this.caller = caller;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the first number is dialed, while the request below receives the value of getTel().
        IntentUtils.dial(caller.activity.getActivity(), "tel:" + caller.item.getFirstTel());
        CallRequestTask callTask = new CallRequestTask(
                (ZhiyueApplication) caller.activity.getApplication());
        callTask.execute(caller.item.getTel(), caller.item.getId(),
                SpMapDetailActivity.getCatId(caller.activity.getIntent()), caller.item,
                new CallCountHandler(this));
        NBSEventTraceEngine.onClickEventExit();
    }

}
