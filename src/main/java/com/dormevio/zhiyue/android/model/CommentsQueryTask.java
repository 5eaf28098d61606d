/*
 * Loads a page of replies to one comment through the shared API instance. The page starts at the
 * given next cursor and passes the fixed argument "20", and the result is stored in the task's
 * holder.
 */
package com.dormevio.zhiyue.android.model;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComments;
import com.dormevio.zhiyue.android.view.task.ApiTask;

class CommentsQueryTask extends ApiTask<ArticleComments> {

	final ZhiyueModel zhiyueModel;
	final String commentId;
	final String next;

	CommentsQueryTask(ZhiyueModel zhiyueModel, String commentId, String next) {
		this.zhiyueModel = zhiyueModel;
		this.commentId = commentId;
		this.next = next;
	}

	@Override
	protected void query(ApiTask<ArticleComments>.ResultHolder holder) throws Exception {
		holder.result = ZhiyueApi.getInstance().getCommentReplies(commentId, next, "20");
	}

}
