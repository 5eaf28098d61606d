/*
 * Receives the outcome of the call-report request. On success with a non-null reply, it shows the
 * item's call count in the activity's text_callcount view.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.CallRequestTask;

class CallCountHandler implements CallRequestTask.Callback {
    final CallConfirmListener parent;

    CallCountHandler(CallConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void handle(Exception e, ActionMessage r) {
        // Errors and null replies are dropped silently, leaving the count view as it was. The
        // count shown comes from item.getTimes(), not from the reply.
        if (e == null) {
            if (r != null) {
                ((TextView) parent.caller.activity.findViewById(R.id.text_callcount))
                        .setText(String.format(parent.caller.activity.getString(R.string.called_count),
                                parent.caller.item.getTimes()));
                parent.caller.activity.findViewById(R.id.text_callcount).setVisibility(View.VISIBLE);
            }
        }
    }
}
