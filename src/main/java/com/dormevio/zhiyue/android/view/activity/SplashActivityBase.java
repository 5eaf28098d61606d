package com.dormevio.zhiyue.android.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.TaskScheduler;

/**
 * The splash screen's base: shows the welcome background while the app starts.
 */
public class SplashActivityBase extends FrameActivity {
    /** Height in dp kept free under the welcome background for the watermark and login button. */
    private static final int OFFSET_DP = 60;

    Handler handler = new SplashBgHandler(this);
    ZhiyueApplication zhiyueApplication;
    volatile Bitmap welcomeBitmap;
    TaskScheduler.ScheduleTask splashTask;
    View loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zhiyueApplication = (ZhiyueApplication) getApplication();
        setContentView(R.layout.activity_splash);
        loginButton = findViewById(R.id.splash_login);
        new WelcomeBgLoader(this).start();
    }

    int getOffsetHeight(float density) {
        return (int) (OFFSET_DP * density);
    }

    void onSplashTaskEnd() {
    }
}
