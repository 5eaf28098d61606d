/*
 * Logs a tap on a goods article and then opens it. The app's statistics first mark the current
 * article. One action log is built, and its kind depends on whether the article is pinned and
 * whether the activity has a search keyword. After the log is sent, the article opens.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.text.TextUtils;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.model.DataStatistic;
import com.dormevio.zhiyue.android.utils.ActionLogSender;
import com.dormevio.zhiyue.android.utils.ArticleOperator;
import com.dormevio.zhiyue.android.view.async.ActionLogBuilder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SecondGoodsArticleClickListener implements View.OnClickListener {
	final SecondGoodsListActivity.GoodsAdapter adapter;
	final ArticleBvo article;
	final int position;
	final int offset;

	SecondGoodsArticleClickListener(SecondGoodsListActivity.GoodsAdapter adapter, ArticleBvo article, int position, int offset) {
		this.adapter = adapter;
		this.article = article;
		this.position = position;
		this.offset = offset;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		DataStatistic dataStatistic = ZhiyueApplication.instance.getDataStatistic();

		dataStatistic.setCurrentArticle("article_link");
		ActionLogBuilder.ActionLog actionLog;
		// A pin of zero or less counts as not pinned. Pinned articles report position + 1 without
		// the offset, and others subtract it: position 5 with offset 2 logs 6 if pinned and 4
		// otherwise.
		if (article.getPin() > 0) {
			actionLog = ActionLogBuilder.pinnedArticleClick(adapter.activity.clipId, article.getId(), position + 1, ActionLogBuilder.sourceOf(article), adapter.statTag);
		} else {
			if (!TextUtils.isEmpty(adapter.activity.searchKeyword)) {
				actionLog = ActionLogBuilder.searchArticleClick(adapter.activity.clipId, article.getId(), position + 1 - offset, ActionLogBuilder.sourceOf(article), adapter.statTag);
			} else {
				actionLog = ActionLogBuilder.listArticleClick(adapter.activity.clipId, article.getId(), position + 1 - offset, ActionLogBuilder.sourceOf(article), adapter.statTag);
			}
		}
		ActionLogSender.send(actionLog);

		// Here the article opens only after the log is sent, while the sibling listeners open it
		// first.
		final ArticleOperator operator = new ArticleOperator(adapter.activity.getActivity());
		operator.openArticle(article.getId(), false, 1);
		NBSEventTraceEngine.onClickEventExit();
	}
}
