/*
 * Uploads one draft in the background and keeps the draft box in step with the outcome. execute
 * saves a new draft first, then picks the upload action by the draft's type and reads the action's
 * result. A success marks the draft uploaded. A failure records a reason, marks the draft failed
 * and posts a notification that opens the draft list. The draft manager, notification manager and
 * service are handed in by the caller and shared with it.
 */
package com.dormevio.zhiyue.android.service.draft;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.DraftType;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.view.activity.common.DraftListActivity;

/**
 * Uploads one queued draft through the action of its type. A new draft goes into the draft box
 * first; a success takes it out, a failure keeps it marked failed with the server's message as
 * its reason and posts the notification (tag "10001", id 10001) that opens the draft box.
 */
class UploadDraftTask extends BackgroundTask {
    static final String CHANNEL = "drafts";
    private final ZhiyueModel zhiyueModel;
    private final Draft draft;
    private final DraftUploadService service;
    private final DraftManager draftManager;
    private final NotificationManager notificationManager;
    private final boolean forReSubmit;

    UploadDraftTask(ZhiyueModel zhiyueModel, Draft draft, DraftUploadService service, DraftManager draftManager,
            NotificationManager notificationManager, boolean forReSubmit, SystemManagers systemManagers) {
        this.zhiyueModel = zhiyueModel;
        this.draft = draft;
        this.service = service;
        this.draftManager = draftManager;
        this.notificationManager = notificationManager;
        this.forReSubmit = forReSubmit;
    }

    @Override
    public void execute() {
        // A resubmitted draft is already in the draft box, so only a new one is saved, before the
        // upload, so that it is kept even when the upload fails.
        if (!forReSubmit) {
            draftManager.saveDraft(draft);
        }
        // Articles go through ArticleDraftAction; every other type goes through
        // AudioCommentAction.
        DraftAction action = draft.type() == DraftType.ARTICLE ? new ArticleDraftAction(zhiyueModel)
                : new AudioCommentAction(zhiyueModel);
        Object result = null;
        try {
            result = action.upload(draft);
        } catch (RuntimeException e) {
            Log.error("UploadDraftTask", "upload failed", e);
        }
        ActionMessage message = result instanceof ActionMessage ? (ActionMessage) result : null;
        // An ActionMessage succeeds only with code 0; any other non-null result succeeds; null
        // fails. For example, a message with code 3 is a failure, and its text becomes the reason.
        if (message != null ? message.getCode() == 0 : result != null) {
            draftManager.updateUploadStat(draft, UploadStat.UPLOAD_SUCCESS);
            return;
        }
        // The reason is the server's text when there is a message, otherwise the generic
        // upload-failed string; the notification shows it as its content text.
        draft.setReason(message != null ? message.getMessage() : service.getString(R.string.draft_upload_failed));
        draftManager.updateUploadStat(draft, UploadStat.UPLOAD_FAILED);
        Notification.Builder builder = new Notification.Builder(service);
        // From Android O on, a notification needs a channel; creating the same channel id again on
        // each failure is allowed by the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    service.getString(R.string.title_drafts), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(service, CHANNEL);
        }
        Intent open = new Intent(service, DraftListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The fixed tag and id make a later failure replace the earlier notification rather than
        // add a second one; auto-cancel removes it on tap, and newer Android requires the
        // immutability flag on the pending intent.
        notificationManager.notify("10001", 10001, builder.setSmallIcon(R.drawable.iv_draft_icon)
                .setContentTitle(service.getString(R.string.draft_upload_failed)).setContentText(draft.getReason())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(service, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .build());
    }
}
