/*
 * Routes Baidu push callbacks according to whether the application's init counter has reached 1.
 * Before that, each bind or message is wrapped in a PendingMessage and appended to its own list,
 * and a single replay task per list is registered with TaskScheduler on the first arrival; that
 * task is given this receiver so it can read the list. After init, a successful bind starts a
 * token commit with the channel id, and a message goes straight to the push handler's queue.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.TaskScheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Baidu's pushes: a bind commits the channel id as the push token, a message enters the push
 * pipeline. Before the app's init has ended both wait in their queue, and are replayed once it
 * has (BaiduBindTask, BaiduMessageTask).
 */
public class BaiduMessageBroadcastReceiver extends PushMessageReceiver {
    /**
     * Copy-on-write lists, so a replay task can iterate a list while new callbacks keep appending
     * to it.
     */
    final List<PendingMessage> bindList = new CopyOnWriteArrayList<PendingMessage>();
    final List<PendingMessage> messList = new CopyOnWriteArrayList<PendingMessage>();
    /**
     * Each stays null until the first early callback of its kind; the null check keeps later early
     * callbacks from registering a second task.
     */
    TaskScheduler.ScheduleTask bindAppInitImp;
    TaskScheduler.ScheduleTask messAppInitImp;

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId) {
        ZhiyueApplication application = ZhiyueApplication.getInstance();
        // A count below 1 means init has not ended, so the model is not used yet; the bind is kept
        // whole, including its error code.
        if (application.appInitCount.get() < 1) {
            bindList.add(new PendingMessage(context, errorCode, appid, userId, channelId, requestId, null, null));
            if (bindAppInitImp == null) {
                bindAppInitImp = new BaiduBindTask(this);
                TaskScheduler.getInstance().register(bindAppInitImp);
            }
        } else if (errorCode == 0) {
            // Only a bind with error code 0 reaches here after init; a failed bind is dropped
            // without any commit.
            new BaiduCommitTokenTask(this, application.getZhiyueModel(), channelId).execute();
        }
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        ZhiyueApplication application = ZhiyueApplication.getInstance();
        if (application.appInitCount.get() < 1) {
            // Only the message and its custom content matter for this kind, so the bind fields are
            // null and the error code is 0.
            messList.add(new PendingMessage(context, 0, null, null, null, null, message, customContentString));
            if (messAppInitImp == null) {
                messAppInitImp = new BaiduMessageTask(this);
                TaskScheduler.getInstance().register(messAppInitImp);
            }
        } else {
            // BaiduPushTask gets this receiver and the message text; addTask runs it on the push
            // handler's serial executor.
            application.getPushHandler().addTask(new BaiduPushTask(this, message));
        }
    }

    /** A bind or message that waits for the app's init. */
    static class PendingMessage {
        final Context context;
        final int errorCode;
        final String appid;
        final String userId;
        final String channelId;
        final String requestId;
        final String message;
        final String customContent;

        PendingMessage(Context context, int errorCode, String appid, String userId, String channelId,
                String requestId, String message, String customContent) {
            this.context = context;
            this.errorCode = errorCode;
            this.appid = appid;
            this.userId = userId;
            this.channelId = channelId;
            this.requestId = requestId;
            this.message = message;
            this.customContent = customContent;
        }

        Context getContext() {
            return context;
        }

        int getErrorCode() {
            return errorCode;
        }

        String getAppid() {
            return appid;
        }

        String getUserId() {
            return userId;
        }

        String getChannelId() {
            return channelId;
        }

        String getRequestId() {
            return requestId;
        }

        String getMessage() {
            return message;
        }

        String getCustomContent() {
            return customContent;
        }
    }
}
