/*
 * Background API task that commits a Getui push token through ZhiyueModel.commitToken with a null
 * type argument, unlike the Baidu commit ("1") and the Huawei commit ("3").
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.view.task.ApiTask;

class GetuiCommitTokenTask extends ApiTask<ActionMessage> {
    final GetuiPushMessageService service;
    final ZhiyueModel model;
    final String token;

    GetuiCommitTokenTask(GetuiPushMessageService service, ZhiyueModel model, String token) {
        this.service = service;
        this.model = model;
        this.token = token;
    }

    @Override
    protected void query(ResultHolder queryResult) throws Exception {
        try {
            Log.print("GetuiPushMessageService", "is do commit getui token");
            // The push flag is set before the call and stays true if the call fails. Exceptions
            // are swallowed, so queryResult.result is left unassigned.
            ZhiyueApplication.instance.setPushFlag(true);
            queryResult.result = model.commitToken(token, null);
        } catch (Exception e) {


        }
    }
}
