/*
 * Push task labelled "umeng" that offers the message's cIV text as the payload.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.StringUtils;

class UmengPushTask extends PushHandler.PushTask {

    final UmengPushMessageService service;
    final com.umeng.message.b.c_2 pushMessage;

    UmengPushTask(UmengPushMessageService service, com.umeng.message.b.c_2 pushMessage) {
        this.service = service;
        this.pushMessage = pushMessage;
    }

    @Override
    public String prepare() {
        String message = pushMessage.cIV;
        // When StringUtils.isNotBlank rejects the value, the base class prepare() supplies the
        // result instead.
        if (StringUtils.isNotBlank(message)) {
            Log.i(UmengPushMessageService.TAG, "onMessage:收到通知消息： " + message);
        } else {
            message = super.prepare();
        }
        return message;
    }

    @Override
    public String pushType() {
        return "umeng";
    }
}
