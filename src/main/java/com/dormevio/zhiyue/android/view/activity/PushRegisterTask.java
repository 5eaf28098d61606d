package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;

class PushRegisterTask implements Runnable {
    final SplashActivity.StartupStep activityRef;

    PushRegisterTask(SplashActivity.StartupStep activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public void run() {
        com.umeng.message.h.da(ZhiyueApplication.getInstance()).akl();
    }
}
