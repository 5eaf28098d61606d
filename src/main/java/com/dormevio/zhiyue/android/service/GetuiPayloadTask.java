/*
 * Push task that turns a Getui transmit message into the payload string for the push handler,
 * labelled "getui".
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.view.task.CallRequestTask;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

class GetuiPayloadTask extends PushHandler.PushTask {
    final GetuiPushMessageService service;
    final GTTransmitMessage message;
    final Context context;

    GetuiPayloadTask(GetuiPushMessageService service, GTTransmitMessage message, Context context) {
        this.service = service;
        this.message = message;
        this.context = context;
    }

    @Override
    public String prepare() {
        String taskId = message.getTaskId();
        String messageId = message.getMessageId();
        // Feedback for the message's task id and message id is sent first, before the payload is
        // read, so it goes out even when the payload is missing.
        PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);

        byte[] payload = message.getPayload();

        String str;
        if (payload != null) {
            // The bytes are decoded with the platform default charset; copyValueOf then builds a
            // separate String with the same characters.
            String data = new String(payload);
            Log.d("GetuiPushMessageService", "Got Payload:" + data);
            str = String.copyValueOf(data.toCharArray());
        } else {
            // A null payload is reported as NULL_BUNDLE_PAYLOAD with the source "unknown", and the
            // result then falls back to the base class prepare().
            new CallRequestTask(ZhiyueApplication.instance).report("unknown", "", CallRequestTask.ErrorType.NULL_BUNDLE_PAYLOAD);
            str = super.prepare();
        }

        return str;
    }

    @Override
    public String pushType() {
        return "getui";
    }
}
