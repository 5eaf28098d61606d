/*
 * Fetches the action message for one option id through the shared API instance and places it in
 * the task's result holder for the ApiTask to deliver.
 */
package com.dormevio.zhiyue.android.model;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTask;

class ActionMessageQueryTask extends ApiTask<ActionMessage> {

	final ZhiyueModel zhiyueModel;
	final String optionId;

	ActionMessageQueryTask(ZhiyueModel zhiyueModel, String optionId) {
		this.zhiyueModel = zhiyueModel;
		this.optionId = optionId;
	}

	@Override
	protected void query(ApiTask<ActionMessage>.ResultHolder holder) throws Exception {
		holder.result = ZhiyueApi.getInstance().getActionMessage(optionId);
	}
	
}
