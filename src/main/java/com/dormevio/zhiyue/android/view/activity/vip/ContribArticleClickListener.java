/*
 * Opens the article behind a contribution notice and logs the click. When the message carries a
 * contribution, its id is logged with item type NORMAL and is the one opened; otherwise the
 * article id is used with type UNKNOW. In both cases a tabloid item id that passes isNotBlank
 * sends the open to the tabloid opener, and any other goes to the plain opener.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.StatLogger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.stat.ClickStatistics;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ContribArticleClickListener implements View.OnClickListener {
    final MessageAdapter.ContribHolder holder;
    final Message message;

    ContribArticleClickListener(MessageAdapter.ContribHolder contribHolder, Message message) {
        this.holder = contribHolder;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view,this);
        // A null contrib falls back to getArticle(), which then must be non-null; unlike the other
        // notice listeners, this handler sets no statistics center.
        if (this.message.getContrib() != null) {
            StatLogger.log(ClickStatistics.build(ClickStatistics.Source.MESSAGE_NOTICE, this.message.getContrib().getId(), ClickStatistics.ItemType.NORMAL));
            // Example: contrib id "c1" with tabloid id "t9" calls openTabloidArticle("t9", "c1");
            // a blank tabloid id calls openArticle("c1", false, 1).
            if (StringUtils.isNotBlank(this.message.getTabloidItemId())) {
                this.holder.adapter.articleOpener.openTabloidArticle(this.message.getTabloidItemId(), this.message.getContrib().getId());
            } else {
                this.holder.adapter.articleOpener.openArticle(this.message.getContrib().getId(), false, 1);
            }
        } else {
            // Same routing as the contrib branch, keyed by the article id and logged as UNKNOW
            // instead of NORMAL.
            StatLogger.log(ClickStatistics.build(ClickStatistics.Source.MESSAGE_NOTICE, this.message.getArticle().getId(), ClickStatistics.ItemType.UNKNOW));
            if (StringUtils.isNotBlank(this.message.getTabloidItemId())) {
                this.holder.adapter.articleOpener.openTabloidArticle(this.message.getTabloidItemId(), this.message.getArticle().getId());
            } else {
                this.holder.adapter.articleOpener.openArticle(this.message.getArticle().getId(), false, 1);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
