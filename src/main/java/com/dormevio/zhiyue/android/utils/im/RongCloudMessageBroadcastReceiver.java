/*
 * Receives RongCloud push notifications for private and group chats and hands them to the app's
 * PushHandler as JSON-encoded PushVO records. While the application has not finished initializing,
 * notifications are queued in messList instead. A single scheduler task is then registered; on
 * doEnd it replays each queued notification through onNotificationMessageArrived, clears the queue
 * and unregisters itself. messList and messAppInitImp are created lazily on first use and shared
 * across calls on this receiver instance.
 */
package com.dormevio.zhiyue.android.utils.im;

import android.content.Context;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.service.PushHandler;
import com.dormevio.zhiyue.android.service.PushMessageType;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.TaskScheduler;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;
import com.dormevio.zhiyue.android.api.core.error.DataSerializeException;

import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.concurrent.CopyOnWriteArrayList;

public class RongCloudMessageBroadcastReceiver extends PushMessageReceiver {
    static final String TAG = RongCloudMessageBroadcastReceiver.class.getSimpleName();

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        // Other conversation types are ignored, yet the method still returns true, as it does on
        // every path.
        if (pushNotificationMessage.getConversationType() == RongPushClient.ConversationType.PRIVATE
                || pushNotificationMessage.getConversationType() == RongPushClient.ConversationType.GROUP) {
            // An appInitCount below 1 means initialization has not completed. Each replayed
            // message is checked here again, so queued messages reach the push handler once the
            // count has risen.
            if (ZhiyueApplication.getInstance().appInitCount.get() < 1) {
                Log.d(TAG, "rongCloundReceiver onNotificationMessageArrived < 1 ");

                // 应用尚未初始化完成，先缓存消息，初始化结束后再处理
                if (messList == null) {
                    messList = new CopyOnWriteArrayList<ReceiverMeta>();
                }
                // The replay task is created and registered once per receiver instance; later
                // early notifications only join the queue.
                if (messAppInitImp == null) {
                    messAppInitImp = new TaskScheduler.ScheduleTask() {
                        @Override
                        public void doEnd() {
                            Log.d(TAG, "rongCloundReceiver onNotificationMessageArrived doEnd ");
                            super.doEnd();
                            for (ReceiverMeta m : messList) {
                                if (m != null) {
                                    onNotificationMessageArrived(m.getContext(), m.getPushNotificationMessage());
                                }
                            }
                            messList.clear();

                            TaskScheduler.getInstance().unregister(messAppInitImp);
                        }
                    };
                    TaskScheduler.getInstance().register(messAppInitImp);
                }
                messList.add(new ReceiverMeta(context, pushNotificationMessage));
            } else {
                final ZhiyueApplication application = ZhiyueApplication.getInstance();
                application.getPushHandler().addTask(new PushHandler.PushTask() {
                    @Override
                    public String prepare() {
                        // Conversion is deferred to prepare; a DataSerializeException leaves the
                        // returned message null.
                        PushVO pushVO = pushNotificationMessageToPushVO(application, pushNotificationMessage);
                        String message = null;
                        try {
                            message = JsonHelper.toJson(pushVO);
                        } catch (DataSerializeException e) {
                        }
                        return message;
                    }

                    @Override
                    public boolean isFromRongyun() {
                        return true;
                    }
                });
            }
        }

        return true;
    }

    /**
     * 将融云推送消息转换为 PushVO
     */
    final PushVO pushNotificationMessageToPushVO(Context context, PushNotificationMessage pushNotificationMessage) {
        // The context must be the ZhiyueApplication instance, since it is cast to read the app id;
        // the caller passes the application.
        int pid = StringUtils.parseInt(((ZhiyueApplication) context).getAppId());
        long saveQmid = StringUtils.parseLong("1005");
        // For example, sender name S and push content C give the text "S:C".
        String msg = pushNotificationMessage.getSenderName()
                + ":"
                + pushNotificationMessage.getPushContent();
        int msgType = PushMessageType.CHATTING.ordinal();

        // Private chats keep the sender id as task id with an empty type. Group chats use the
        // target id instead and store "group" in the article content field.
        String mSenderId = pushNotificationMessage.getSenderId();
        String type = "";
        if (pushNotificationMessage.getConversationType() == RongPushClient.ConversationType.GROUP) {
            type = "group";
            mSenderId = pushNotificationMessage.getTargetId();
        }

        // The received time is stored as its decimal string in ct.
        String ct = String.valueOf(pushNotificationMessage.getReceivedTime());
        PushVO pushVO = new PushVO();
        pushVO.setPid(pid);
        pushVO.setAid(0L);
        pushVO.setQmid(saveQmid);
        pushVO.setMsg(msg);
        pushVO.setType(msgType);
        pushVO.setTaskid(mSenderId);
        pushVO.setArticleContent(type);
        pushVO.setCt(ct);
        return pushVO;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    /**
     * Queue of notifications that arrived before initialization finished. Being copy-on-write, the
     * replay loop iterates a snapshot, and messages added during the loop are not seen by it.
     */
    CopyOnWriteArrayList<ReceiverMeta> messList;

    /**
     * Scheduler task that drains messList when initialization ends; built on the first early
     * notification.
     */
    TaskScheduler.ScheduleTask messAppInitImp;

    /**
     * Pairs a queued notification with the context it arrived with, so the replay can pass both
     * back unchanged.
     */
    class ReceiverMeta {
        Context                    context;
        PushNotificationMessage pushNotificationMessage;

        public ReceiverMeta(Context context, PushNotificationMessage pushNotificationMessage) {
            super();
            this.context = context;
            this.pushNotificationMessage = pushNotificationMessage;
        }

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public PushNotificationMessage getPushNotificationMessage() {
            return pushNotificationMessage;
        }

        public void setPushNotificationMessage(PushNotificationMessage pushNotificationMessage) {
            this.pushNotificationMessage = pushNotificationMessage;
        }
    }
}
