/*
 * Runs once per start command: reads the draft JSON, its class name and the retry flag from the
 * intent, submits the draft, and always stops with its own start id.
 */
package com.dormevio.zhiyue.android.service.draft;

import android.content.Intent;

import com.dormevio.zhiyue.android.utils.Log;

/**
 * Reads the draft of one start command off the main thread and hands it to the service's queue;
 * then the service may stop, once this is its latest start: queued uploads still run.
 */
class DraftStartThread extends Thread {
    private final DraftUploadService service;
    private final Intent intent;
    private final int startId;

    DraftStartThread(DraftUploadService service, Intent intent, int startId) {
        super("draft-start");
        this.service = service;
        this.intent = intent;
        this.startId = startId;
    }

    @Override
    public void run() {
        // A null intent or a missing draft extra submits nothing, but the stop below still runs.
        String json = intent == null ? null : intent.getStringExtra("draft");
        if (json != null) {
            try {
                service.submit(DraftSerializer.fromJson(json, intent.getStringExtra("clazz")),
                        intent.getBooleanExtra("retry", false));
            } catch (Exception e) {
                // A bad class name or unreadable JSON is logged and skipped, so the stop still
                // happens for this start.
                Log.error("DraftStartThread", "draft not read", e);
            }
        }
        service.stopSelf(startId);
    }
}
