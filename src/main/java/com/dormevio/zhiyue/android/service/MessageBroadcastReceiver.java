/*
 * Handles the older Getui broadcasts according to the init state. Before the init counter reaches
 * 1, every broadcast is queued whole and one MessageReceiveTask is registered to replay the queue.
 * After that, a broadcast with a clientid extra starts a token commit, and any other broadcast has
 * its extras handed to the push handler.
 */
package com.dormevio.zhiyue.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.TaskScheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Getui's pushes, as its older SDK broadcasts them: a client id ("clientid") is committed as the
 * push token, a message (taskid, messageid, payload) enters the push pipeline. Before the app's
 * init has ended the broadcasts wait in a queue, and are replayed once it has (MessageReceiveTask).
 */
public class MessageBroadcastReceiver extends BroadcastReceiver {
    /**
     * Copy-on-write list that the replay task reads while new broadcasts may still be appended.
     */
    final List<PendingMessage> pendingList = new CopyOnWriteArrayList<PendingMessage>();
    TaskScheduler.ScheduleTask appInitImp;

    @Override
    public void onReceive(Context context, Intent intent) {
        ZhiyueApplication application = ZhiyueApplication.getInstance();
        if (application.appInitCount.get() < 1) {
            pendingList.add(new PendingMessage(context, intent));
            if (appInitImp == null) {
                appInitImp = new MessageReceiveTask(this);
                TaskScheduler.getInstance().register(appInitImp);
            }
        } else if (intent.hasExtra("clientid")) {
            // The presence of the clientid extra alone decides this branch, so a broadcast that
            // carries both an id and a payload is treated only as an id.
            new MessageCommitTokenTask(this, application.getZhiyueModel(), intent.getStringExtra("clientid")).execute();
        } else {
            // The task gets the whole extras bundle, the context and the application; its prepare
            // runs later on the push executor.
            application.getPushHandler().addTask(new MessagePayloadTask(this, intent.getExtras(), context, application));
        }
    }

    /** A broadcast that waits for the app's init. */
    static class PendingMessage {
        final Context context;
        final Intent intent;

        PendingMessage(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        Context getContext() {
            return context;
        }

        Intent getIntent() {
            return intent;
        }
    }
}
