/*
 * Opens a goods article, then logs the click with an unknown source and a 1-based position. The
 * list log is used when no search keyword is set, and the search log otherwise.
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
class SecondGoodsArticleInverseClickListener implements View.OnClickListener {
	final SecondGoodsListActivity.GoodsAdapter adapter;
	final ArticleBvo article;
	final int position;

	SecondGoodsArticleInverseClickListener(SecondGoodsListActivity.GoodsAdapter adapter, ArticleBvo article, int position) {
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
		operator.openArticle(article.getId(), false, 1);

		// 记录行为日志
		ActionLogBuilder.ActionLog actionLog;
		// The test is the tag listener's test inverted, with the branches swapped, so both
		// listeners give the same log kind for the same keyword. A null keyword counts as empty.
		if (TextUtils.isEmpty(adapter.activity.searchKeyword)) {
			// No offset is applied here: row index 0 logs position 1.
			actionLog = ActionLogBuilder.listArticleClick(adapter.activity.clipId, article.getId(), position + 1, ActionLogBuilder.Source.UNKNOW, adapter.statTag);
		} else {
			actionLog = ActionLogBuilder.searchArticleClick(adapter.activity.clipId, article.getId(), position + 1, ActionLogBuilder.Source.UNKNOW, adapter.statTag);
		}
		ActionLogSender.send(actionLog);
		NBSEventTraceEngine.onClickEventExit();
	}
}
