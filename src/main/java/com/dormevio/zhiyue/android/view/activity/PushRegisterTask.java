/*
 * Runnable for a startup step that makes one library call on the application instance when run.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;

class PushRegisterTask implements Runnable {
    final SplashActivity.StartupStep step;

    PushRegisterTask(SplashActivity.StartupStep step) {
        this.step = step;
    }

    @Override
    public void run() {
        com.umeng.message.h.da(ZhiyueApplication.getInstance()).akl();
    }
}
