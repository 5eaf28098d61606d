/*
 * Delivers Getui's messages and client ids to the app. A message that arrives before the init
 * counter reaches 1 is queued with its context, and one GetuiReceiveTask registered with
 * TaskScheduler replays the queue; later messages go straight to the push handler. The client id
 * is committed at once, whatever the init state.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.TaskScheduler;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Getui's pushes, as its service delivers them: a message's payload enters the push pipeline
 * (waiting in a queue until the app's init has ended, GetuiReceiveTask), the client id is
 * committed as the push token.
 */
public class GetuiPushMessageService extends GTIntentService {
    /**
     * Copy-on-write, so the replay task can read the queue while new messages arrive.
     */
    final List<PendingMessage> pendingList = new CopyOnWriteArrayList<PendingMessage>();
    /**
     * Registered once, on the first early message; null until then.
     */
    TaskScheduler.ScheduleTask appInitImp;

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        ZhiyueApplication application = ZhiyueApplication.getInstance();
        if (application.appInitCount.get() < 1) {
            pendingList.add(new PendingMessage(context, message));
            if (appInitImp == null) {
                appInitImp = new GetuiReceiveTask(this);
                TaskScheduler.getInstance().register(appInitImp);
            }
        } else {
            // The task holds the message and the context; the handler calls its prepare later, on
            // its serial executor thread.
            application.getPushHandler().addTask(new GetuiPayloadTask(this, message, context));
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        // Unlike messages, the client id is not queued behind init; the commit starts at once with
        // the application's model.
        new GetuiCommitTokenTask(this, ZhiyueApplication.getInstance().getZhiyueModel(), clientId).execute();
    }

    /** A message that waits for the app's init. */
    static class PendingMessage {
        final Context context;
        final GTTransmitMessage message;

        PendingMessage(Context context, GTTransmitMessage message) {
            this.context = context;
            this.message = message;
        }

        Context getContext() {
            return context;
        }

        GTTransmitMessage getMessage() {
            return message;
        }
    }
}
