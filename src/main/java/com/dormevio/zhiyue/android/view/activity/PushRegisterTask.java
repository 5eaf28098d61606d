package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;

class PushRegisterTask implements Runnable {
    final SplashActivity.StartupTask activityRef;

    PushRegisterTask(SplashActivity.StartupTask activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public void run() {
        com.umeng.message.h.da(ZhiyueApplication.getInstance()).akl();
    }
}
