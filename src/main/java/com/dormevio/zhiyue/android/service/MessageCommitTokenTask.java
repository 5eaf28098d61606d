/*
 * Background API task that commits a token for MessageBroadcastReceiver through
 * ZhiyueModel.commitToken with a null type argument.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.view.task.ApiTask;

class MessageCommitTokenTask extends ApiTask<ActionMessage> {
    final MessageBroadcastReceiver receiver;
    final ZhiyueModel model;
    final String token;

    MessageCommitTokenTask(MessageBroadcastReceiver receiver, ZhiyueModel model, String token) {
        this.receiver = receiver;
        this.model = model;
        this.token = token;
    }

    @Override
    protected void query(ResultHolder queryResult) throws Exception {
        Log.i("MessageBroadcastReceiver", " is do commit getui token");
        // Nothing is caught here, so a failing commit propagates out of query to ApiTask, and no
        // push flag is set.
        queryResult.result = model.commitToken(token, null);
    }
}
