/*
 * Sends log lines to the platform log under the caller's tag. info and print only forward to i and
 * d.
 */
package com.dormevio.zhiyue.android.utils;

/**
 * The app's log.
 */
public final class Log {
    private Log() {
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    /** The same as i. */
    public static void info(String tag, String message) {
        i(tag, message);
    }

    /** The same as d. */
    public static void print(String tag, String message) {
        d(tag, message);
    }

    public static void error(String tag, Throwable error) {
        // The error's string form is the message, so a null error logs "null" with no stack trace.
        android.util.Log.e(tag, String.valueOf(error), error);
    }

    public static void error(String tag, String message, Throwable error) {
        android.util.Log.e(tag, message, error);
    }
}
