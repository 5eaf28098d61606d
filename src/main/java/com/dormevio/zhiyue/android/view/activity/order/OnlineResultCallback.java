/*
 * Receives the result of the request that brings the selected product back online. onBegin shows
 * the header progress bar and disables the edit control. onResult re-enables them before checking
 * the outcome. On success it sets the clicked row's label to the undercarriage text, clears the
 * adapter's selection map and reloads the list. On failure it shows the failure text with a reason
 * appended.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTask;

import java.util.HashMap;

class OnlineResultCallback implements ApiTask.ApiCallback<ActionMessage> {

	final OnlineClickListener onlineListener;
	final View view;

	OnlineResultCallback(OnlineClickListener listener, View view) {
		this.onlineListener = listener;
		this.view = view;
	}

	@Override
	public void handle(Exception ex, ActionMessage result, int resKey) {
		// Forwarding keeps one code path for both the UI cleanup and the success test.
		onResult(ex, result, resKey);
	}

	@Override
	public void onBegin() {
		onlineListener.owner.outer.findViewById(R.id.header_progress)
				.setVisibility(View.VISIBLE);
		onlineListener.owner.outer.findViewById(R.id.text_item_edit)
				.setEnabled(false);
	}

	public void onResult(Exception ex, ActionMessage result, int resKey) {
		onlineListener.owner.outer.findViewById(R.id.header_progress)
				.setVisibility(View.GONE);
		onlineListener.owner.outer.findViewById(R.id.text_item_edit)
				.setEnabled(true);

		// Only a call with no exception, a message, and code 0 counts as success. For example,
		// code 1 with no exception takes the failure branch.
		if (ex == null && result != null && result.getCode() == 0) {
			onlineListener.owner.outer.notice(R.string.online_success);
			((TextView) view.findViewById(R.id.text_product_putaway))
					.setText(R.string.btn_product_undercarriage);
			// Replacing the map, instead of editing it, drops the selection flags of every
			// position at once.
			onlineListener.owner.selectionMap = new HashMap<Integer, Boolean>();
			onlineListener.owner.outer.refreshProductList();
			onlineListener.owner.outer.adapter.notifyDataSetChanged();
		} else {
			// The appended reason prefers the exception message, then the result message, and
			// otherwise adds nothing.
			onlineListener.owner.outer.noticeText(onlineListener.owner.outer
					.getString(R.string.action_fail) + (ex != null ? ex
					.getMessage() : result != null ? result.getMessage()
					: ""));
		}
	}
}
