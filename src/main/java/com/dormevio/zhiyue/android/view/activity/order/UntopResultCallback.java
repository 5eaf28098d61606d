/*
 * Receives the result of an untop request made by UntopClickListener. onBegin shows the header
 * progress bar and disables the edit control. onResult re-enables them before testing the outcome.
 * On failure it shows the failure text and a reason. On success it sets the clicked row's top
 * label to the shop-top text, shows a notice, clears the selection map and reloads the list.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTask;

import java.util.HashMap;

class UntopResultCallback implements ApiTask.ApiCallback<ActionMessage> {

	final UntopClickListener holder;
	final View view;

	UntopResultCallback(UntopClickListener holder, View view) {
		this.holder = holder;
		this.view = view;
	}

	@Override
	public void handle(Exception ex, ActionMessage result, int resKey) {
		// Forwarding to onResult keeps the cleanup identical for every finished request.
		onResult(ex, result, resKey);
	}

	@Override
	public void onBegin() {
		holder.owner.outer.findViewById(R.id.header_progress).setVisibility(
				View.VISIBLE);
		holder.owner.outer.findViewById(R.id.text_item_edit).setEnabled(false);
	}

	public void onResult(Exception ex, ActionMessage result, int resKey) {
		holder.owner.outer.findViewById(R.id.header_progress).setVisibility(
				View.GONE);
		holder.owner.outer.findViewById(R.id.text_item_edit).setEnabled(true);

		// For example, a result with code 3 and no exception shows the failure text followed by
		// the server's message.
		if (ex != null || result == null || result.getCode() != 0) {
			holder.owner.outer.noticeText(holder.owner.outer
					.getString(R.string.action_fail) + (ex != null ? ex
					.getMessage() : result != null ? result.getMessage()
					: ""));

		} else {
			((TextView) view.findViewById(R.id.text_product_top))
					.setText(R.string.btn_top_product_shop);
			holder.owner.outer.notice(R.string.untop_success);
			// Replacing the map clears every row's selection flag before the list reloads.
			holder.owner.selectionMap = new HashMap<Integer, Boolean>();
			holder.owner.outer.refreshProductList();
			holder.owner.outer.adapter.notifyDataSetChanged();
		}
	}
}
