/*
 * Stand-in for the Xiaomi push SDK's receiver base. No Xiaomi push server can be had: what a test
 * or the start hands to register() and click() reaches the app's receiver (declared for ACTION in
 * the manifest) as the SDK's broadcast: a register result, or a tap on the SDK's notification of
 * a message.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    /** The device's registration: a null id is a failed one. */
    public static void register(Context context, String regId) {
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName())
                .putExtra("command", new MiPushCommandMessage(regId == null ? 1 : 0, regId)));
    }

    /** The user tapped the SDK's notification of a message whose content is content. */
    public static void click(Context context, String content) {
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName())
                .putExtra("message", new MiPushMessage(content)));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a tap and a register result are dispatched, and any intent without "message" counts
        // as the latter; Xiaomi's receiver also delivers pass-through messages and command
        // results.
        if (intent.hasExtra("message")) {
            onNotificationMessageClicked(context, (MiPushMessage) intent.getSerializableExtra("message"));
        } else {
            onReceiveRegisterResult(context, (MiPushCommandMessage) intent.getSerializableExtra("command"));
        }
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
