/*
 * Handles the bank-list request for the bank-picker activity. onBegin shows the header progress
 * bar and handleBanks hides it. A non-empty list is stored on the activity and given to the
 * adapter; anything else shows a failure message and closes the activity.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.BankInfoMeta;
import com.dormevio.zhiyue.android.view.task.ApiTask;

import java.util.List;

class BankListCallback implements ApiTask.ApiCallback {

	final VipAccountCardBankListActivity activity;

	BankListCallback(VipAccountCardBankListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handle(Exception error, Object object, int code) {
		// The unchecked cast assumes the request returns a list of bank entries.
		handleBanks(error, (List<BankInfoMeta>) object, code);
	}

	@Override
	public void onBegin() {

		activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
	}

	public void handleBanks(Exception error, List<BankInfoMeta> banks, int code) {

		activity.findViewById(R.id.header_progress).setVisibility(View.GONE);

		if (error != null) {
			activity.showMessage(activity.getString(R.string.get_fail)
					+ error.getMessage());
			activity.finish();
		} else {

			// A null or empty list is handled like an error: failure message, then finish.
			if (banks != null && banks.size() > 0) {
				activity.banks = banks;
				activity.listAdapter.setData(activity.banks);
			} else {

				activity.showMessageById(R.string.get_fail);
				activity.finish();
			}
		}

	}

}
