/*
 * Click handler on the bind screen that opens the bank-picker activity, passing the bank id and
 * name the screen currently holds along with the bind screen's request code.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BindBankClickListener implements View.OnClickListener {

	final VipAccountCardBindActivity activity;

	BindBankClickListener(VipAccountCardBindActivity a_activity) {
		this.activity = a_activity;
	}

	@Override
    @Instrumented
	public void onClick(View v) {

        VdsAgent.onClick(this,v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
		// bankId and bankName are read at click time, so they are whatever the screen holds at
		// that moment, possibly values loaded earlier by the account info callback.
		VipAccountCardBankListActivity.start(
				activity.getActivity(), activity.bankId,
				activity.bankName, VipAccountCardBindActivity.REQUEST_BANK);
        NBSEventTraceEngine.onClickEventExit();
	}
}
