/*
 * Stand-in for the Getui push SDK's manager. No Getui server can be had: a client id (the push
 * token) or a payload that a test or the start hands it reaches the app as the SDK would bring
 * it, through the app's GTIntentService or as the broadcast (ACTION) of the older SDK. The
 * feedback the app sends back is kept.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PushManager {
    public static final String ACTION = "com.igexin.sdk.action.PUSH";
    private static final PushManager instance = new PushManager();
    private final AtomicInteger sent = new AtomicInteger();
    private final List<String> feedback = new CopyOnWriteArrayList<String>();

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * This only keeps the feedback and always returns true, whereas Getui's SDK reports it to its
     * server.
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        feedback.add(taskId + "/" + messageId + "/" + actionId);
        return true;
    }

    /** The feedback sent so far, each as taskId/messageId/actionId. */
    public List<String> getFeedback() {
        return feedback;
    }

    /** Hands the app its client id: to its service, or by broadcast. */
    public void assignClientId(Context context, String clientId, boolean broadcast) {
        if (broadcast) {
            context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()).putExtra("clientid", clientId));
        } else {
            GTIntentService service = GTIntentService.create(context);
            service.onReceiveClientId(service, clientId);
        }
    }

    /** Transmits a payload (null sends none) as a new task: to the app's service, or by broadcast. */
    public void transmit(Context context, String payload, boolean broadcast) {
        String taskId = "task" + sent.incrementAndGet();
        byte[] bytes = payload == null ? null : payload.getBytes();
        if (broadcast) {
            context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName())
                    .putExtra("taskid", taskId).putExtra("messageid", taskId + "-1").putExtra("payload", bytes));
        } else {
            GTIntentService service = GTIntentService.create(context);
            service.onReceiveMessageData(service, new GTTransmitMessage(taskId, taskId + "-1", bytes));
        }
    }
}
