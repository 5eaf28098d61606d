/*
 * Stand-in for the RongCloud push's receiver base. No push server can be had: a push that a test
 * or the start hands to send() (a PushNotificationMessage in JSON) reaches the app's receiver,
 * declared for ACTION in the manifest, as the SDK's broadcast, which onReceive hands to
 * onNotificationMessageArrived.
 */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "io.rong.push.intent.MESSAGE_ARRIVED";

    public static void send(Context context, String message) {
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()).putExtra("message", message));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        onNotificationMessageArrived(context, new Gson().fromJson(intent.getStringExtra("message"), PushNotificationMessage.class));
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
