/*
 * Opens the item named by the message's own item id after logging a click for it, following the
 * same flow as the article notice listeners but without going through getArticle().
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.StatLogger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.stat.ClickStatistics;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ItemStatClickListener implements View.OnClickListener {
    final MessageAdapter.ActionHolder holder;
    final Message message;

    ItemStatClickListener(MessageAdapter.ActionHolder actionHolder, Message message) {
        this.holder = actionHolder;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view,this);
        // Set first so the center is in place before the log and open calls run.
        ZhiyueApplication.instance.getDataStatistic().setCurrentCenter("user_center_system", null);
        // The same item id is logged with type UNKNOW and then used for the open.
        StatLogger.log(ClickStatistics.build(ClickStatistics.Source.MESSAGE_NOTICE, this.message.getItemId(), ClickStatistics.ItemType.UNKNOW));
        // Example: item "a5" with tabloid id "t2" calls openTabloidArticle("t2", "a5"); with a
        // blank tabloid id it calls openArticle("a5", false, 1).
        if (StringUtils.isNotBlank(this.message.getTabloidItemId())) {
            this.holder.adapter.articleOpener.openTabloidArticle(this.message.getTabloidItemId(), this.message.getItemId());
        } else {
            this.holder.adapter.articleOpener.openArticle(this.message.getItemId(), false, 1);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
