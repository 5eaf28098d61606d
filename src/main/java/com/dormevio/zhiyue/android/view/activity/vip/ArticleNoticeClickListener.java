/*
 * Handles a tap on a notice row that points at an article: it sets the statistics center, logs a
 * click keyed by the article id, then asks the adapter's article opener to show that article. The
 * StatHolder gives access to the adapter and its opener, and the message supplies the ids.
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
class ArticleNoticeClickListener implements View.OnClickListener {
    /**
     * Read only to reach holder.adapter.articleOpener when the click fires.
     */
    final MessageAdapter.StatHolder holder;
    final Message message;

    ArticleNoticeClickListener(MessageAdapter.StatHolder statHolder, Message message) {
        this.holder = statHolder;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view,this);
        // Runs first, so the center is already set when the log call and the open call run.
        ZhiyueApplication.instance.getDataStatistic().setCurrentCenter("user_center_system", null);
        // getArticle() must not be null; it is dereferenced here and again in whichever branch
        // follows.
        StatLogger.log(ClickStatistics.build(ClickStatistics.Source.MESSAGE_NOTICE, this.message.getArticle().getId(), ClickStatistics.ItemType.UNKNOW));
        // A tabloid item id that passes isNotBlank routes to openTabloidArticle, which takes both
        // ids; otherwise openArticle gets only the article id, with false and 1 passed as they
        // stand.
        if (StringUtils.isNotBlank(this.message.getTabloidItemId())) {
            this.holder.adapter.articleOpener.openTabloidArticle(this.message.getTabloidItemId(), this.message.getArticle().getId());
        } else {
            this.holder.adapter.articleOpener.openArticle(this.message.getArticle().getId(), false, 1);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
