/*
 * Opens a goods article, then logs the tap with an unknown source and a 1-based position. The log
 * is a search click when the activity has a search keyword and a list click otherwise.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.text.TextUtils;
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
class SecondGoodsArticleTagClickListener implements View.OnClickListener {
	final SecondGoodsListActivity.GoodsAdapter adapter;
	final ArticleBvo article;
	final int position;

	SecondGoodsArticleTagClickListener(SecondGoodsListActivity.GoodsAdapter adapter, ArticleBvo article, int position) {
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
		// Opening comes first, so a failure while building or sending the log does not stop the
		// article from opening.
		operator.openArticle(article.getId(), false, 1);

		// 记录行为日志
		ActionLogBuilder.ActionLog actionLog;
		// A null or empty keyword takes the list branch. With keyword "desk" at row index 2, a
		// search click at position 3 is logged.
		if (!TextUtils.isEmpty(adapter.activity.searchKeyword)) {
			actionLog = ActionLogBuilder.searchArticleClick(adapter.activity.clipId, article.getId(), position + 1, ActionLogBuilder.Source.UNKNOW, adapter.statTag);
		} else {
			actionLog = ActionLogBuilder.listArticleClick(adapter.activity.clipId, article.getId(), position + 1, ActionLogBuilder.Source.UNKNOW, adapter.statTag);
		}
		ActionLogSender.send(actionLog);
		NBSEventTraceEngine.onClickEventExit();
	}
}
