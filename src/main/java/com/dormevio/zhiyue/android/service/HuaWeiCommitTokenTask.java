/*
 * Background API task that commits a Huawei push token through ZhiyueModel.commitToken with type
 * "3".
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.view.task.ApiTask;

class HuaWeiCommitTokenTask extends ApiTask<ActionMessage> {
    final HuaWeiPushBroadcastReceiver receiver;
    final ZhiyueModel model;
    final String token;

    HuaWeiCommitTokenTask(HuaWeiPushBroadcastReceiver receiver, ZhiyueModel model, String token) {
        this.receiver = receiver;
        this.model = model;
        this.token = token;
    }

    @Override
    protected void query(ResultHolder queryResult) throws Exception {
        try {
            Log.print("HuaWeiPushBroadcastReceiver", "is do commit huawei token");
            // The push flag is set to false here, whereas the Baidu and Getui commits set it to
            // true.
            ZhiyueApplication.instance.setPushFlag(false);
            queryResult.result = model.commitToken(token, "3");

        } catch (Exception e) {
            // The exception is not rethrown. The application is told the token failed, and
            // queryResult.result stays unassigned.
            ZhiyueApplication.instance.onPushTokenFailed();
        }
    }
}
