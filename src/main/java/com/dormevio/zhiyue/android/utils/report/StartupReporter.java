/*
 * Writes launch and per-screen startup events to the debug log under one tag, naming the screen by
 * its simple class name, as in "AboutActivity: shown".
 */
package com.dormevio.zhiyue.android.utils.report;

import android.app.Activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.Log;

/**
 * Reports the app's launches and startup events to the app's log.
 */
public final class StartupReporter {
    private static final String LOG_TAG = "StartupReporter";

    /**
     * Static use only.
     */
    private StartupReporter() {
    }

    public static void reportLaunch(ZhiyueApplication application) {
        Log.d(LOG_TAG, "launch " + application.getAppId());
    }

    public static void reportEvent(Activity activity, String event) {
        Log.d(LOG_TAG, activity.getClass().getSimpleName() + ": " + event);
    }
}
