/*
 * Push task labelled "huawei" whose payload is the "payload" string extra of the activity's
 * launching intent.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.Log;

class HuaWeiPayloadTask extends PushHandler.PushTask {
    final HuaWeiEntryMessageActivity activity;

    HuaWeiPayloadTask(HuaWeiEntryMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public String prepare() {
        // getStringExtra returns null when the extra is absent, and that null is passed on
        // unchanged with no fallback to the base class.
        String message = activity.getIntent().getStringExtra("payload");
        Log.i("HuaWeiEntryMessageActivity", "onEvent:收到通知消息： " + message);
        return message;
    }

    @Override
    public String pushType() {
        return "huawei";
    }
}
