/*
 * Umeng message service whose override reads the JSON "body" extra of each incoming intent, logs
 * it, and passes the parsed message to the Umeng library. It then forwards the message to the
 * application's push handler as an UmengPushTask.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.message.UmengMessageService;

import org.json.JSONObject;

@NBSInstrumented
public class UmengPushMessageService extends UmengMessageService {

    /**
     * The full class name, also used as the log tag by UmengPushTask.
     */
    static final String TAG = UmengPushMessageService.class.getName();

    @Override
    public void g(Context context, Intent intent){
        try {
            String message = intent.getStringExtra("body");
            // If parsing or any later step throws, the catch below logs only the exception message
            // and the push goes no further.
            JSONObject jsonBody = NBSJSONObjectInstrumentation.init(message);
            com.umeng.message.b.c_2 msg = new com.umeng.message.b.c_2(jsonBody);
            com.umeng.message.a.a_2.d(TAG, "message=" + message); //消息体
            com.umeng.message.a.a_2.d(TAG, "custom=" + msg.cIV); //自定义消息的内容
            com.umeng.message.a.a_2.d(TAG, "title=" + msg.title); //通知标题
            com.umeng.message.a.a_2.d(TAG, "text=" + msg.text); //通知内容

            com.umeng.message.m.db(getApplicationContext()).b(msg);

            // 对完全自定义消息的处理方式
            final PushHandler.PushTask task = new UmengPushTask(this, msg);
            getPushHandler().handlePush(task, false);
        } catch (Exception e){
            com.umeng.message.a.a_2.e(TAG, e.getMessage());
        }
    }

    /**
     * Package-private; it reads the handler from the application singleton on each call.
     */
    PushHandler getPushHandler() {
        return ZhiyueApplication.instance.getPushHandler();
    }

}
