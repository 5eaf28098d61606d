/*
 * Handles Xiaomi's notification taps and registration results, holding each back until the app's
 * init counter reaches 1. Early taps go to bindList and early results to messList, each wrapped in
 * a PendingMessage with the other Xiaomi field left null. The first arrival of each kind registers
 * one replay task with TaskScheduler. After init, a tap becomes an inline push task tagged
 * "xiaomi", and a successful result commits its first command argument as the token.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.TaskScheduler;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Xiaomi's pushes: a tapped notification's message enters the push pipeline, a successful
 * registration commits its id as the push token. Before the app's init has ended both wait in
 * their queue, and are replayed once it has (ClickedBindCallback, RegisterResultCallback).
 */
public class MiPushBroadcastReceiver extends PushMessageReceiver {
    final List<PendingMessage> bindList = new CopyOnWriteArrayList<PendingMessage>();
    final List<PendingMessage> messList = new CopyOnWriteArrayList<PendingMessage>();
    /**
     * Each is registered at most once per receiver instance, on the first early callback of its
     * kind.
     */
    TaskScheduler.ScheduleTask bindAppInitImp;
    TaskScheduler.ScheduleTask messAppInitImp;

    @Override
    public void onNotificationMessageClicked(Context context, final MiPushMessage message) {
        ZhiyueApplication application = ZhiyueApplication.getInstance();
        if (application.appInitCount.get() < 1) {
            bindList.add(new PendingMessage(context, message, null));
            if (bindAppInitImp == null) {
                bindAppInitImp = new ClickedBindCallback(this);
                TaskScheduler.getInstance().register(bindAppInitImp);
            }
        } else {
            application.getPushHandler().addTask(new PushHandler.PushTask() {
                @Override
                public String prepare() {
                    // The content is read only when the executor runs the task, through the
                    // captured final message.
                    return message.getContent();
                }

                @Override
                public String pushType() {
                    // PushHandler writes this tag onto the PushVO as its push type before posting.
                    return "xiaomi";
                }
            });
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        ZhiyueApplication application = ZhiyueApplication.getInstance();
        if (application.appInitCount.get() < 1) {
            // Early results are queued whatever their result code; the code is examined only on
            // the path below.
            messList.add(new PendingMessage(context, null, message));
            if (messAppInitImp == null) {
                messAppInitImp = new RegisterResultCallback(this);
                TaskScheduler.getInstance().register(messAppInitImp);
            }
        } else if (message.getResultCode() == 0) {
            // Only result code 0 reaches here; the token is the first command argument, and
            // results with other codes are dropped.
            new CommitXiaomiTokenTask(this, application.getZhiyueModel(), message.getCommandArguments().get(0)).execute();
        }
    }

    /** A tapped message or a register result that waits for the app's init. */
    static class PendingMessage {
        final Context context;
        /**
         * Exactly one of the two Xiaomi messages is set, depending on which callback queued the
         * entry.
         */
        final MiPushMessage miPushMessage;
        final MiPushCommandMessage commandMessage;

        PendingMessage(Context context, MiPushMessage miPushMessage, MiPushCommandMessage commandMessage) {
            this.context = context;
            this.miPushMessage = miPushMessage;
            this.commandMessage = commandMessage;
        }

        Context getContext() {
            return context;
        }

        MiPushMessage getMiPushMessage() {
            return miPushMessage;
        }

        MiPushCommandMessage getCommandMessage() {
            return commandMessage;
        }
    }
}
