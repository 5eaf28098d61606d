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

    /** What the user did. */
    public enum StatAction {
        GRAB
    }

    /** What the user did it on. */
    public enum StatTarget {
        WITHDRAW
    }

    /** Logs an action on a target. */
    public static void log(StatAction action, StatTarget target) {
        send(action + " " + target);
    }
}
