/*
 * Fills the card-bind screen from the already bound account. onBegin shows a loading dialog. If
 * the result holds an account with a bank, the bank name and id go onto the activity, and the
 * owner name, the formatted card number and certId go into the edit fields.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ApiTask;

class BindInfoCallback implements ApiTask.ApiCallback {
	final VipAccountCardBindActivity activity;

	BindInfoCallback(VipAccountCardBindActivity a_activity) {
		this.activity = a_activity;
	}

	@Override
	public void handle(Exception error, Object object, int code) {
		fillAccountInfo(error, (AccountInfoMeta) object, code);
	}

	@Override
	public void onBegin() {
		activity.showLoadingDialog(R.string.loading);
	}

	public void fillAccountInfo(Exception error, AccountInfoMeta accountInfo,
			int code) {
		// The error argument is not read: only a non-null account that has a bank changes
		// anything.
		if (accountInfo != null && accountInfo.getBank()!=null) {
			activity.bankName = accountInfo.getBankName();
			activity.bankId = accountInfo.getBank().getId();
			((EditText) activity.findViewById(R.id.edit_card_owner_name)).setText(accountInfo.getName());
			((EditText) activity.findViewById(R.id.edit_card_num)).setText(StringUtils.formatCardNumber(accountInfo.getAccount()));
			((EditText) activity.findViewById(R.id.edit_card_owner_certId)).setText(accountInfo.getCertId());
		}
		// init runs in every case and after the fields are filled, so it sees either the loaded
		// values or the untouched screen.
		activity.init();
	}
}
