package com.dormevio.zhiyue.android.view.activity;

import android.os.Handler;

/**
 * The launcher screen.
 */
public class SplashActivity extends SplashActivityBase {
    final Handler handler = new SplashHandler(this);

    void onStartupDone() {
    }
}
