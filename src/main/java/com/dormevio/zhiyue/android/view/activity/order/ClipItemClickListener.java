/*
 * Toggles the clip checkbox inside a tapped row, but only while the activity's clipSelectable flag
 * is set. Otherwise the tap passes through the analytics hooks and changes nothing.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.CheckBox;

import com.dormevio.zhiyue.android.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClipItemClickListener implements View.OnClickListener {
    final ShopProductApplyClipActivity activity;

    ClipItemClickListener(ShopProductApplyClipActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // When selection is off, the hooks still close before returning.
        if (!activity.clipSelectable) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // The lookup searches only inside the tapped view, so each row must hold a view with id
        // check_clip. A row without one is left unchanged.
        CheckBox check = (CheckBox) v.findViewById(R.id.check_clip);
        if (check != null)
            check.setChecked(check.isChecked() ? false : true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
