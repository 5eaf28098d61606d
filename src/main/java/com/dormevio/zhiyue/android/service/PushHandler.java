/*
 * Turns each channel's push task into a notification. addTask moves the work to a single-thread
 * executor, where the task's prepared JSON is parsed into a PushVO and its type code is mapped to
 * a notification kind; pushes that cannot be parsed or mapped are logged and dropped. post then
 * finds the push's group in PushGroupManager, picks a notification id, records the push in the
 * group, and hands the text and count to NotificationHelper. The id counter and the groups are
 * shared across posts, which is why post is synchronized.
 */
package com.dormevio.zhiyue.android.service;

import android.app.Notification;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.service.NotificationGroup.NotificationType;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;
import com.dormevio.zhiyue.android.view.utils.notification.NotificationHelper;

/**
 * The push pipeline: takes each channel's push task, reads the push from the message the task
 * prepares, groups it by its notification kind and posts its notification. An article, order or
 * coupon push shows alone; the pushes of any other kind share one notification, which counts
 * them. A push of a kind without a notification is dropped.
 */
public class PushHandler {
    static final String TAG = "PushHandler";

    final ZhiyueApplication application;
    final PushConfig config;
    /**
     * Remembers which pushes share a notification and the last id each group used.
     */
    final PushGroupManager groupManager = new PushGroupManager();
    /**
     * Last notification id handed out; it starts at 0, so the first new notification gets 1, and
     * it is raised only inside the synchronized post.
     */
    private int lastId;

    public PushHandler(ZhiyueApplication application) {
        this.application = application;
        config = new PushConfig(application.getAppId(), application.getPackageName(),
                application.getString(R.string.app_name), 0, R.drawable.ic_launcher, 0, 0,
                Notification.FLAG_AUTO_CANCEL, 0);
    }

    /** Takes the task on the serial executor. */
    public void addTask(PushTask task) {
        handlePush(task, true);
    }

    /** Takes the task: on the serial executor when async, else on this thread. */
    public void handlePush(final PushTask task, boolean async) {
        // The async path re-enters with async false on the executor's one thread, so pushes are
        // prepared and parsed one at a time, in the order they were added.
        if (async) {
            SingleThreadExecutorHolder.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    handlePush(task, false);
                }
            });
            return;
        }
        // prepare runs on the calling thread, which is the executor's thread in the async case.
        String message = task.prepare();
        PushVO pushVO;
        try {
            pushVO = JsonHelper.fromJson(message, PushVO.class);
        } catch (Exception e) {
            // Any parse failure drops the push after logging its raw message.
            Log.error(TAG, "not a push: " + message, e);
            return;
        }
        // A null PushVO and an unknown type code both leave type null, and such a push is dropped
        // like a kind that has no notification.
        PushMessageType type = pushVO == null ? null : PushMessageType.fromCode(pushVO.getType());
        if (type == null || PushGroupManager.toNotificationType(type) == null) {
            Log.d(TAG, "no notification for " + message);
            return;
        }
        // The channel's tag is written onto the PushVO before it is posted.
        pushVO.setPushType(task.pushType());
        post(pushVO, PushGroupManager.toNotificationType(type), task.isFromRongyun());
    }

    /**
     * Synchronized because handlePush can also be called with async false from other threads, and
     * lastId and the groups must change together.
     */
    private synchronized void post(PushVO pushVO, NotificationType type, boolean fromIm) {
        boolean alone = type == NotificationType.ARTICLE || type == NotificationType.ORDER
                || type == NotificationType.COUPON;
        NotificationGroup group = groupManager.getGroup(pushVO);
        // An alone kind with an existing group clears that group first, so the new push starts a
        // fresh notification instead of joining the old one.
        if (group != null && alone) {
            group.clear();
        }
        // Worked case: a first article push with no group gets id 1; the first push of a shared
        // kind gets 2; a second push in that group reuses 2, so its notification is replaced and
        // its count grows; another article push clears its group and takes 3.
        int id = group == null || alone ? ++lastId : group.getLastPushId();
        group = groupManager.addPush(pushVO, id);
        // The group's combined text wins; when there is none, the push's own message is shown.
        String text = group.getMessageText() == null ? pushVO.getMsg() : group.getMessageText();
        // Only articles and system messages get their own service type; every other kind posts as
        // MESSAGE.
        PushServiceType serviceType = type == NotificationType.ARTICLE ? PushServiceType.ARTICLE
                : type == NotificationType.SYSTEM_MESSAGE ? PushServiceType.SYSTEM_MESSAGE : PushServiceType.MESSAGE;
        UserSettings settings = application.getSystemManagers().getSettings();
        // Pushes flagged as coming from Rongyun get the simple notification, which is not given
        // the group's count.
        if (fromIm) {
            NotificationHelper.notifyPushSimple(application, settings, serviceType, id, type.name(),
                    config.getAppName(), text, pushVO, false);
        } else {
            NotificationHelper.notifyPush(application, settings, serviceType, id, type.name(), config.getAppName(),
                    text, false, pushVO, group.getCount());
        }
    }

    /**
     * One push of a channel: prepare() gives its message, a PushVO in JSON (null when there is
     * none), and pushType() the channel.
     */
    public static class PushTask {
        public String prepare() {
            return null;
        }

        public String pushType() {
            return null;
        }

        /**
         * Stays false unless a subclass overrides it, and false selects the counted notification
         * in post.
         */
        public boolean isFromRongyun() {
            return false;
        }
    }
}
