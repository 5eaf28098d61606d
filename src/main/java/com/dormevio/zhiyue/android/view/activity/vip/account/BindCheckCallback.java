/*
 * Handles the bind submission result for the card-bind screen. The header progress bar is shown on
 * begin and hidden on result. A request error shows an empty error and a failure message; a reply
 * code other than "0" shows the reply's message as an error; code "0" calls onBindSuccess.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ApiTask;

class BindCheckCallback implements ApiTask.ApiCallback {

	final VipAccountCardBindActivity activity;

	BindCheckCallback(VipAccountCardBindActivity a_activity) {
		this.activity = a_activity;
	}

	@Override
	public void handle(Exception error, Object object, int code) {
		handleBindResult(error, (AccountInfoMeta) object, code);
	}

	@Override
	public void onBegin() {

		activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
	}

	public void handleBindResult(Exception apierror,
								 AccountInfoMeta bindResult, int code) {

		activity.findViewById(R.id.header_progress).setVisibility(View.GONE);

		if (apierror != null) {
			activity.showError("");

			activity.showMessage(activity.getString(R.string.action_fail) + apierror.getMessage());

		} else {

			// Assumes a non-null result whenever no error came back; "0" is the only code treated
			// as success.
			if (!StringUtils.equals(bindResult.getCode(), "0")) {
				activity.showError(bindResult.getMessage());
			} else {
				activity.onBindSuccess(bindResult);
			}
		}
	}
}
