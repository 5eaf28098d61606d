/*
 * Commits each token that Huawei hands over through a HuaWeiCommitTokenTask, without waiting for
 * the app's init.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.huawei.android.pushagent.PushReceiver;

/**
 * Huawei's token: committed as the push token; a refused or failed commit is reported to the app
 * (HuaWeiCallback). Huawei's messages come through HuaWeiEntryMessageActivity.
 */
public class HuaWeiPushBroadcastReceiver extends PushReceiver {
    @Override
    @SuppressWarnings("unchecked")
    public void onToken(Context context, String token) {
        HuaWeiCommitTokenTask task = new HuaWeiCommitTokenTask(this, ZhiyueApplication.getInstance().getZhiyueModel(), token);
        // The callback is attached before execute, so it is already in place whatever the task's
        // outcome.
        task.setCallback(new HuaWeiCallback(this));
        task.execute();
    }
}
