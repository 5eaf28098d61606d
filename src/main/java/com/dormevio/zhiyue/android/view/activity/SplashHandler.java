/*
 * Handler that calls the activity's onStartupDone for every message, whatever its what value.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.onStartupDone();
    }
}
