/*
 * Callback for the Huawei token commit that reports a push-token failure to the application when
 * the result is missing or its code is not zero.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTask;

class HuaWeiCallback implements ApiTask.ApiCallback {
    final HuaWeiPushBroadcastReceiver receiver;

    HuaWeiCallback(HuaWeiPushBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception error, Object result, int flag) {
        // Failure is judged only from the result, and the error argument is not read. A result
        // that is not an ActionMessage would throw ClassCastException here.
        ActionMessage actionMessage = (ActionMessage) result;
        if (actionMessage != null) {
            if (actionMessage.getCode() != 0) {
                ZhiyueApplication.instance.onPushTokenFailed();
            }
        } else {
            ZhiyueApplication.instance.onPushTokenFailed();
        }
    }
}
