/*
 * Stand-in for the Baidu push SDK's receiver base. No Baidu push server can be had: what a test
 * or the start hands to bind() and send() reaches the app's receiver (declared for ACTION in the
 * manifest) as the SDK's broadcast, which onReceive hands to onBind or onMessage.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.baidu.android.pushservice.action.MESSAGE";

    /** Binds the device: the app is told its channel id, the token it pushes to. */
    public static void bind(Context context, String channelId) {
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()).putExtra("channelId", channelId));
    }

    /** Sends a message to the device, as the push server would. */
    public static void send(Context context, String message) {
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()).putExtra("message", message));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String channelId = intent.getStringExtra("channelId");
        if (channelId != null) {
            // Every bind succeeds here, with errorCode 0 and a user id made from the channel id,
            // where the SDK reports what its push service assigned.
            onBind(context, 0, context.getPackageName(), "user-" + channelId, channelId,
                    UUID.randomUUID().toString());
        } else {
            // customContentString is always null here, unlike in the SDK.
            onMessage(context, intent.getStringExtra("message"), null);
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);
}
