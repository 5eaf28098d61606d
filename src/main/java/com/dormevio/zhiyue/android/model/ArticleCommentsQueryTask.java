/*
 * Loads one page of an article's comments through the model's clip manager. The page starts from
 * the given next cursor and passes the creator's user id along with fixed arguments, and the
 * result is stored in the task's holder.
 */
package com.dormevio.zhiyue.android.model;

import com.dormevio.zhiyue.android.model.meta.article.ArticleComments;
import com.dormevio.zhiyue.android.view.task.ApiTask;

class ArticleCommentsQueryTask extends ApiTask<ArticleComments> {

	final ZhiyueModel zhiyueModel;
	final String articleId;
	final String next;
	final String creatorUserId;

	ArticleCommentsQueryTask(ZhiyueModel zhiyueModel, String articleId, String next, String creatorUserId) {
		this.zhiyueModel = zhiyueModel;
		this.articleId = articleId;
		this.next = next;
		this.creatorUserId = creatorUserId;
	}

	@Override
	protected void query(ApiTask<ArticleComments>.ResultHolder holder) throws Exception {
		holder.result = zhiyueModel.getClipManager().getArticleComment(articleId, next, 0, creatorUserId, 2, 1);
	}

}
