/*
 * Handles a tap on a row of the service-point list. It first records the row as the adapter's
 * selectedPosition. Then, depending on the adapter's mapMode, it opens one of two screens. The map
 * detail screen gets the whole item and the type list. The plain detail screen gets only the item
 * id, a null type list and the adapter's extra. Finally it sends an action log for the click.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.utils.ActionLogSender;
import com.dormevio.zhiyue.android.view.async.ActionLogBuilder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SpListItemClickListener implements View.OnClickListener {

    /**
     * Shared settings are read through holder.adapter when the click happens, so changes made to
     * the adapter after binding apply.
     */
    final SpListAdapter.SpListHolder holder;
    final int position;
    final SpItem item;

    SpListItemClickListener(SpListAdapter.SpListHolder holder, int position, SpItem item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        holder.adapter.selectedPosition = position;
        if (holder.adapter.mapMode) {
            SpMapDetailActivity.start(holder.adapter.activity, holder.adapter.catId, item,
                    holder.adapter.sourceType, holder.adapter.mapMode, holder.adapter.typeList,
                    true);
        } else {
            SpDetailActivity.start(holder.adapter.activity, holder.adapter.catId, item.getId(),
                    holder.adapter.sourceType, holder.adapter.mapMode, null, true,
                    holder.adapter.extra);
        }

        // 统计点击
        ActionLogSender
                .send(ActionLogBuilder.build(holder.adapter.catId, item.getId(),
                        ActionLogBuilder.ActionType.UNKNOW));
        NBSEventTraceEngine.onClickEventExit();
    }

}
