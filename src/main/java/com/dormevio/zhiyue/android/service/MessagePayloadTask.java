/*
 * Push task that builds the payload string from a broadcast Bundle. It does not override pushType,
 * so the base class label applies.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;
import android.os.Bundle;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.view.task.CallRequestTask;
import com.igexin.sdk.PushManager;

class MessagePayloadTask extends PushHandler.PushTask {
    final MessageBroadcastReceiver receiver;
    final Bundle bundle;
    final Context context;
    final ZhiyueApplication application;

    MessagePayloadTask(MessageBroadcastReceiver receiver, Bundle bundle, Context context,
                       ZhiyueApplication application) {
        this.receiver = receiver;
        this.bundle = bundle;
        this.context = context;
        this.application = application;
    }

    @Override
    public String prepare() {
        // The task id and message id are read from the "taskid" and "messageid" keys and fed back
        // before the payload is examined, so feedback is sent even when the payload is missing.
        String taskId = bundle.getString("taskid");
        String messageId = bundle.getString("messageid");
        PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
        byte[] payload = bundle.getByteArray("payload");
        String message;
        if (payload != null) {
            // The bytes are decoded with the platform default charset, then copied into a new
            // String with the same characters.
            String data = new String(payload);
            Log.d("MessageBroadcastReceiver", "Got Payload:" + data);
            message = String.copyValueOf(data.toCharArray());
        } else {
            // A missing payload is reported as NULL_BUNDLE_PAYLOAD through the stored application,
            // and the base class prepare() supplies the result.
            new CallRequestTask(application).report("unknown", "", CallRequestTask.ErrorType.NULL_BUNDLE_PAYLOAD);
            message = super.prepare();
        }
        return message;
    }

}
