/*
 * Opens a goods article and logs the tap as a list click with an unknown source, whatever the
 * activity's search keyword is.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.utils.ActionLogSender;
import com.dormevio.zhiyue.android.utils.ArticleOperator;
import com.dormevio.zhiyue.android.view.async.ActionLogBuilder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SecondGoodsArticlePlainClickListener implements View.OnClickListener {
	final SecondGoodsListActivity.GoodsAdapter adapter;
	final ArticleBvo article;
	final int position;

	SecondGoodsArticlePlainClickListener(SecondGoodsListActivity.GoodsAdapter adapter, ArticleBvo article, int position) {
		this.adapter = adapter;
		this.article = article;
		this.position = position;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		final ArticleOperator operator = new ArticleOperator(adapter.activity.getActivity());
		// The article opens before the log is built. If logging throws, the open has already
		// happened.
		operator.openArticle(article.getId(), false, 1);

		// 记录行为日志
		ActionLogBuilder.ActionLog actionLog = ActionLogBuilder.listArticleClick(adapter.activity.clipId, article.getId(), position + 1, ActionLogBuilder.Source.UNKNOW, adapter.statTag);
		// The position was made 1-based before logging, so index 3 logs 4. Even when a search
		// keyword is set, the log kind stays list.
		ActionLogSender.send(actionLog);
		NBSEventTraceEngine.onClickEventExit();
	}
}
