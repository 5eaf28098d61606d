/*
 * Handles the confirm tap on the clip-apply screen. It collects the tags of the checked clip boxes
 * and stops with a notice when none are checked. Otherwise it sends one request that applies those
 * tags to the activity's single product, and ClipApplyCallback receives the result. The confirm
 * button is disabled on entry to block repeat taps, and this listener enables it again only on the
 * empty-selection path.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.CheckBox;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.task.ItemsLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
class ClipConfirmClickListener implements View.OnClickListener {
    final ShopProductApplyClipActivity activity;

    ClipConfirmClickListener(ShopProductApplyClipActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Disabled before anything is checked, so a second tap cannot start a second request while
        // one is pending.
        activity.findViewById(R.id.btn_confirm).setEnabled(false);

        ArrayList<String> clipTags = new ArrayList<String>();
        // A null or empty checkbox list yields no tags, so it reaches the notice path below like
        // an empty selection.
        if (activity.clipCheckBoxes != null && activity.clipCheckBoxes.size() > 0)
            for (CheckBox check : activity.clipCheckBoxes)
                if (check.isChecked())
                    clipTags.add((String) check.getTag());
        // Nothing selected: warn, re-enable the button, and leave without a request.
        if (clipTags.size() <= 0) {
            activity.notice(R.string.product_apply_clip_need);
            activity.findViewById(R.id.btn_confirm).setEnabled(true);
            // The exit hook must run before this early return, or the trace stays open.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // The loader takes a list of product ids, so the one product is wrapped in a
        // single-element list.
        List<String> productIdList = new ArrayList<String>();
        productIdList.add(activity.productId);

        ItemsLoader  loader = new ItemsLoader(activity.zhiyueModel);
        loader.applyProductClips(productIdList, clipTags, new ClipApplyCallback(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
