package com.dormevio.zhiyue.android.utils;

/**
 * Records the user's actions in the app's log.
 */
public final class ActionLogSender {
    private static final String TAG = "ActionLog";

    private ActionLogSender() {
    }

    /**
     * Logs an action: an ActionLogEvent, an ActionLogBuilder.ActionLog or another event record.
     */
    public static void send(Object event) {
        Log.d(TAG, String.valueOf(event));
    }
}
