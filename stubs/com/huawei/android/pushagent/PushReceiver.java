/*
 * Stand-in for the Huawei push SDK's receiver base. No Huawei push server can be had: a token
 * that a test or the start hands to token() reaches the app's receiver (declared for ACTION in
 * the manifest) as the SDK's broadcast; a payload handed to open() opens the app's activity for
 * ACTION_OPEN with it, as a tap on the system's notification of that payload would.
 */
package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_OPEN = "com.huawei.android.push.intent.OPEN";

    public static void token(Context context, String token) {
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()).putExtra("token", token));
    }

    public static void open(Context context, String payload) {
        Intent intent = new Intent(ACTION_OPEN).setPackage(context.getPackageName()).putExtra("payload", payload);
        context.startActivity(intent.setComponent(intent.resolveActivity(context.getPackageManager()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every intent is taken as a token, unlike Huawei's receiver, which also dispatches
        // messages and events by action.
        onToken(context, intent.getStringExtra("token"));
    }

    public abstract void onToken(Context context, String token);
}
