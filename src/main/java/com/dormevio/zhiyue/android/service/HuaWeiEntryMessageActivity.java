/*
 * Turns a tapped Huawei notification into a push task for the serial push pipeline, then closes
 * without waiting for that task.
 */
package com.dormevio.zhiyue.android.service;

import android.app.Activity;
import android.os.Bundle;

import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * Opened by a tap on Huawei's notification of a push: its "payload" enters the push pipeline, and
 * the screen closes.
 */
public class HuaWeiEntryMessageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZhiyueApplication.getInstance().getPushHandler().addTask(new HuaWeiPayloadTask(this));
        finish();
    }
}
