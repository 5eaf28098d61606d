/*
 * Receives the result of the request that takes the selected product offline. onBegin shows the
 * header progress bar and disables the edit control. onResult restores both controls first,
 * whatever the outcome. On success it shows a notice, sets the clicked row's putaway label, resets
 * the adapter's selection map and reloads the list. On failure it shows the failure text followed
 * by a reason.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTask;

import java.util.HashMap;

class OfflineResultCallback implements ApiTask.ApiCallback<ActionMessage> {

	final PutawayClickListener putawayListener;
	final View view;

	OfflineResultCallback(PutawayClickListener holder, View view) {
		this.putawayListener = holder;
		this.view = view;
	}

	@Override
	public void handle(Exception ex, ActionMessage result, int resKey) {
		// handle only forwards to onResult, so every completed request ends through the same
		// cleanup.
		onResult(ex, result, resKey);
	}

	@Override
	public void onBegin() {
		putawayListener.owner.outer.findViewById(R.id.header_progress)
				.setVisibility(View.VISIBLE);
		putawayListener.owner.outer.findViewById(R.id.text_item_edit)
				.setEnabled(false);
	}

	public void onResult(Exception ex, ActionMessage result, int resKey) {
		putawayListener.owner.outer.findViewById(R.id.header_progress)
				.setVisibility(View.GONE);
		putawayListener.owner.outer.findViewById(R.id.text_item_edit)
				.setEnabled(true);

		// Success needs all three conditions: no exception, a non-null message, and code 0. A
		// non-zero code fails even when no exception occurred.
		if (ex == null && result != null && result.getCode() == 0) {
			putawayListener.owner.outer.notice(R.string.offline_success);
			((TextView) view.findViewById(R.id.text_product_putaway))
					.setText(R.string.btn_product_putaway);
			// A fresh empty map drops every position-keyed selection flag before the list is
			// reloaded.
			putawayListener.owner.selectionMap = new HashMap<Integer, Boolean>();
			putawayListener.owner.outer.refreshProductList();
			putawayListener.owner.outer.adapter.notifyDataSetChanged();

		} else {
			// The reason falls back in order: the exception's message, then the server's message,
			// then an empty string. For example, a null result with no exception shows the failure
			// text alone.
			putawayListener.owner.outer.noticeText(putawayListener.owner.outer
					.getString(R.string.action_fail) + (ex != null ? ex
					.getMessage() : result != null ? result.getMessage()
					: ""));
		}
	}
}
