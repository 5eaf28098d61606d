/*
 * Receives the result of a comment dialog action for OrderCommentsActivity. When a refresh is
 * requested, it reloads the comment list, marks the order as commented, raises the count by one
 * and shows a centred success toast.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.Gravity;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.widget.CommentDialog;

class OrderCommentCallback implements CommentDialog.OnActionResultListener {
final OrderCommentsActivity activity;
OrderCommentCallback(OrderCommentsActivity activity) {this.activity = activity;}

	@Override
	public void onActionResult(final ActionMessage t, final boolean requestRefresh) {
		if (requestRefresh) {
			activity.commentList.refresh();
			activity.commented = true;
			activity.commentCount+=1;
			activity.showToastAt(R.string.forum_comment_post_success, Gravity.CENTER, 0, 0);
		}
		
		// Runs for every result, so the input leaves its submitting state even when no refresh was
		// requested.
		activity.commentInput.setSubmitting(false);
	}
}
