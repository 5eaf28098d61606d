package com.dormevio.zhiyue.android.utils;

import com.dormevio.zhiyue.android.utils.actionlog.ActionLogEvent;

/**
 * Records the user's actions in the app's log.
 */
public final class ActionLogSender {
    private static final String TAG = "ActionLog";

    private ActionLogSender() {
    }

    public static void send(ActionLogEvent event) {
        Log.d(TAG, String.valueOf(event));
    }
}
