/*
 * Handles a tap on an article row held by an ActionHolder: it sets the statistics center, logs a
 * MESSAGE_NOTICE click for the article id, then opens that article through the adapter's opener.
 * The holder is only a path to the adapter; the message supplies every id.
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
class ArticleStatClickListener implements View.OnClickListener {
    final MessageAdapter.ActionHolder holder;
    final Message message;

    /**
     * Both references are kept as given, so the message is the one bound when the row was built,
     * not whatever the row shows later.
     */
    ArticleStatClickListener(MessageAdapter.ActionHolder actionHolder, Message message) {
        this.holder = actionHolder;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view,this);
        // Set before the log and open calls so both run with the center in place.
        ZhiyueApplication.instance.getDataStatistic().setCurrentCenter("user_center_system", null);
        StatLogger.log(ClickStatistics.build(ClickStatistics.Source.MESSAGE_NOTICE, this.message.getArticle().getId(), ClickStatistics.ItemType.UNKNOW));
        // Example: tabloid id "t3" and article id "a8" call openTabloidArticle("t3", "a8"); a
        // blank tabloid id calls openArticle("a8", false, 1). getArticle() must be non-null in
        // both branches.
        if (StringUtils.isNotBlank(this.message.getTabloidItemId())) {
            this.holder.adapter.articleOpener.openTabloidArticle(this.message.getTabloidItemId(), this.message.getArticle().getId());
        } else {
            this.holder.adapter.articleOpener.openArticle(this.message.getArticle().getId(), false, 1);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
