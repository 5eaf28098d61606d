/*
 * Scheduled task whose end step posts message 2 to the splash base's handler, so the splash end
 * runs on the handler's thread. It then reports the launch.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.utils.TaskScheduler;
import com.dormevio.zhiyue.android.utils.report.StartupReporter;

class SplashEndCallback extends TaskScheduler.ScheduleTask {
    final SplashActivityBase base;

    SplashEndCallback(SplashActivityBase base) {
        super();
        this.base = base;
    }

    @Override
    public void doEnd() {
        base.handler.sendEmptyMessage(2);
        StartupReporter.reportLaunch(base.zhiyueApplication);
    }

}
