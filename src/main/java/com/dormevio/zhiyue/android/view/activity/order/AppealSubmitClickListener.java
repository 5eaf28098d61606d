/*
 * Sends a customer appeal for the activity's current order when the submit button is clicked. The
 * trimmed text of the input field goes through an ItemsLoader built from the application's app
 * model, and the activity's AppealCallback receives the outcome. Blank input sends nothing and
 * shows a toast instead.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ItemsLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AppealSubmitClickListener implements View.OnClickListener {

	final OrderCustomerAppealActivity activity;
	final EditText input;

	AppealSubmitClickListener(OrderCustomerAppealActivity orderCustomerAppealActivity, EditText input) {
		this.activity = orderCustomerAppealActivity;
		this.input = input;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// Trimming first means leading and trailing spaces are never sent, and input made only of
		// spaces is tested after they are removed.
		String content = input.getText().toString().trim();
		if (StringUtils.isNotBlank(content)) {
			ItemsLoader loader = new ItemsLoader(((ZhiyueApplication) activity.getApplication()).getAppModel());
			// A new AppealCallback is created on every click and is bound to this activity
			// instance by the inner-class syntax. activity.order must already be set before the
			// button can be used.
			loader.submitAppeal(activity.order.getOrderId(), content, activity.new AppealCallback());
		}
		else {
			// No request is made on this branch, so nothing is sent for blank input.
			ToastUtils.show(activity, R.string.order_customer_appeal_blank);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
