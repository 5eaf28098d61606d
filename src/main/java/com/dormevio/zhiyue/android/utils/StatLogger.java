/*
 * Passes click statistics to ActionLogSender, which logs their string form.
 */
package com.dormevio.zhiyue.android.utils;

import com.dormevio.zhiyue.android.view.stat.ClickStatistics;

/**
 * Records the statistics' clicks in the app's action log.
 */
public final class StatLogger {
    private StatLogger() {
    }

    public static void log(ClickStatistics click) {
        ActionLogSender.send(click);
    }
}
