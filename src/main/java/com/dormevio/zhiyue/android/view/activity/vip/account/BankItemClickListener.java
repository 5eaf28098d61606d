/*
 * Click handler for one bank row: it keeps that row's bank entry and, on click, hands it to the
 * activity reached through the binder, between the enter and exit calls of two SDKs'
 * instrumentation.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.BankInfoMeta;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BankItemClickListener implements View.OnClickListener {
	final BankItemBinder binder;
	final BankInfoMeta meta;

	BankItemClickListener(BankItemBinder a_binder, BankInfoMeta a_meta) {
		this.binder = a_binder;
		this.meta = a_meta;
	}

	@Override
    @Instrumented
	public void onClick(View v) {
        VdsAgent.onClick(this,v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
		// meta is fixed when the listener is built, so each row needs its own listener instance.
		binder.activity.onBankSelected(meta);
        NBSEventTraceEngine.onClickEventExit();
	}

}
