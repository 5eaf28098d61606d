/*
 * Runs when the splash times out. It marks init as failed, reports a timeout event, then moves on
 * to the timeout step.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.utils.report.StartupReporter;

class SplashTimeoutTask implements Runnable {
    final SplashActivity activity;

    SplashTimeoutTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag is cleared before proceed, so it is already false when the timeout step runs.
        activity.zhiyueApplication.setInitSucceeded(false);

        StartupReporter.reportEvent(activity.getActivity(), "splash time out");

        activity.proceed(activity.timeoutStep);
    }
}
