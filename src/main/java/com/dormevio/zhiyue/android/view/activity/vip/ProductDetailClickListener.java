/*
 * Opens product detail for the message's item id, with both flags false, then logs a PRODUCT click
 * for the same id. The statistics center is set before either step.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.StatLogger;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailInfoActivity;
import com.dormevio.zhiyue.android.view.stat.ClickStatistics;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductDetailClickListener implements View.OnClickListener {
    final MessageAdapter.SenderHolder holder;
    final Message message;

    /**
     * The SenderHolder is used only to reach the adapter's activity.
     */
    ProductDetailClickListener(MessageAdapter.SenderHolder senderHolder, Message message) {
        this.holder = senderHolder;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view,this);
        // Runs first, so the center is set before the detail screen starts.
        ZhiyueApplication.instance.getDataStatistic().setCurrentCenter("user_center_system", null);
        // Here the screen is started before the click is logged, the reverse of the article
        // listeners; getItemId() supplies the id for both calls.
        OrderProductDetailInfoActivity.start(this.holder.adapter.activity, this.message.getItemId(), false, false);
        StatLogger.log(ClickStatistics.build(ClickStatistics.Source.MESSAGE_NOTICE, this.message.getItemId(), ClickStatistics.ItemType.PRODUCT));
        NBSEventTraceEngine.onClickEventExit();
    }
}
