/*
 * Sends the Xiaomi push token to the server through model.commitToken with the type argument "2",
 * as the query of an ApiTask. Any failure ends in ZhiyueApplication.instance.resetLocalToken(): a
 * thrown exception, a null result, or an ActionMessage with a non-zero code.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.view.task.ApiTask;

/**
 * 提交小米token到服务器的任务
 * 
 *
 */
class CommitXiaomiTokenTask extends ApiTask<ActionMessage> {
	final MiPushBroadcastReceiver receiver;
	final ZhiyueModel model;
	final String token;
	
	CommitXiaomiTokenTask(MiPushBroadcastReceiver receiver, ZhiyueModel model, String token) {
		this.receiver = receiver;
		this.model = model;
		this.token = token;
	}

	@Override
	protected void query(ApiTask<ActionMessage>.ResultHolder result) throws Exception {
		try {
			Log.info("MiPushBroadcastReceiver", "is do commit xiaomi token");
			// The flag is cleared before the request, whatever the request's outcome.
			ZhiyueApplication.instance.setGetLocalToken(false);
			result.result = model.commitToken(token, "2");
			if (result.result != null) {
				if (result.result.getCode() != 0) {
					ZhiyueApplication.instance.resetLocalToken();
				}
			} else {
				ZhiyueApplication.instance.resetLocalToken();
			}
		} catch (Exception ex) {
			ZhiyueApplication.instance.resetLocalToken();
		}
	}
}
