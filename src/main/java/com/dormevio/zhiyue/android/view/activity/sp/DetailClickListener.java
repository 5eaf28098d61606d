/*
 * Handles the detail button on the map detail screen. When the intent does not mark detail mode,
 * it simply closes this screen. Otherwise it opens SpDetailActivity with the category id, item id,
 * source type, map mode and type list, all read back from this activity's intent. This way the new
 * screen is set up like the one that launched the map.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DetailClickListener implements View.OnClickListener {

    final SpMapDetailActivity activity;
    final SpItem item;

    DetailClickListener(SpMapDetailActivity activity, SpItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Outside detail mode, finishing returns the user to whichever screen sits beneath this
        // one.
        if (!SpMapDetailActivity.isDetailMode(activity.getIntent())) {
            activity.finish();
        } else {
            SpDetailActivity.start(activity.getActivity(),
                    SpMapDetailActivity.getCatId(activity.getIntent()), item.getId(),
                    SpMapDetailActivity.getSourceType(activity.getIntent()),
                    SpMapDetailActivity.isMapMode(activity.getIntent()),
                    SpMapDetailActivity.getTypeList(activity.getIntent()), false);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
