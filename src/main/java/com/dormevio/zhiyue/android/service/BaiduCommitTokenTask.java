/*
 * Background API task that sends a Baidu push token to the server through ZhiyueModel.commitToken,
 * tagging the request with type "1".
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.view.task.ApiTask;

class BaiduCommitTokenTask extends ApiTask<ActionMessage> {
    final BaiduMessageBroadcastReceiver receiver;
    final ZhiyueModel model;
    final String token;

    BaiduCommitTokenTask(BaiduMessageBroadcastReceiver receiver, ZhiyueModel model, String token) {
        this.receiver = receiver;
        this.model = model;
        this.token = token;
    }

    @Override
    protected void query(ResultHolder queryResult) throws Exception {
        try {
            Log.print("BaiduZhiyuePushReceiver", "is do commit baidu token");
            // The push flag is set to true before the commit, so it stays set even if the commit
            // fails. Any exception is swallowed, which leaves queryResult.result unassigned.
            ZhiyueApplication.instance.setPushFlag(true);
            queryResult.result = model.commitToken(token, "1");
        } catch (Exception e) {

        }
    }
}
