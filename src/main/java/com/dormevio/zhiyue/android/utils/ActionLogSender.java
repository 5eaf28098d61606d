/*
 * Writes user actions to the debug log under the tag "ActionLog". send takes any event and logs
 * its string form; log and sendFeedLog build an event first and then pass it to send.
 */
package com.dormevio.zhiyue.android.utils;

import com.dormevio.zhiyue.android.view.async.ActionLogBuilder;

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
        // String.valueOf logs a null event as "null" rather than throwing.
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
        // GRAB on WITHDRAW is logged as "GRAB WITHDRAW".
        send(action + " " + target);
    }

    /** Logs an action on an item of a feed (ActionLogBuilder.buildFeedLog). */
    public static void sendFeedLog(String feedId, int position, String source, String linkId, String action) {
        send(ActionLogBuilder.buildFeedLog(feedId, position, source, linkId, action));
    }
}
