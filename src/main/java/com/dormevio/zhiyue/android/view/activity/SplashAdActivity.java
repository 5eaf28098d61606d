/*
 * Shows the stored splash ad over the splash screen. The splash starts this screen for a result
 * with the ad URL, the launch extras and the data. onCreate loads the image with Glide and posts
 * SplashAdFinishTask after the saved splash time, and onDestroy removes that task again.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * Shows the splash ad image over the splash screen for the splash time, then closes.
 */
public class SplashAdActivity extends FrameActivity {
    static final String EXTRA_URL = "url";
    /** How long the ad shows when no splash time was saved, in milliseconds. */
    static final long DEFAULT_MILLIS = 3000;

    private final Handler handler = new Handler();
    private SplashAdFinishTask finishTask;

    public static void start(Activity activity, String url, String launchTarget, int launchType, String draft,
                             int requestCode, Uri data) {
        // The launch target, type and draft are copied onto the ad's intent under the splash's own
        // extra keys, along with the data URI.
        Intent intent = new Intent(activity, SplashAdActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(SplashActivityBase.EXTRA_LAUNCH_TARGET, launchTarget)
                .putExtra(SplashActivityBase.EXTRA_LAUNCH_TYPE, launchType)
                .putExtra(SplashActivityBase.EXTRA_DRAFT, draft)
                .setData(data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        Glide.with(this).load(getIntent().getStringExtra(EXTRA_URL)).into((ImageView) findViewById(R.id.splash_ad));
        ZhiyueApplication app = (ZhiyueApplication) getApplication();
        long time = app.getAppConfig().getSplashStore().getSplashTime();
        finishTask = new SplashAdFinishTask(this, app.getZhiyueModel());
        // A saved time of 0 or less falls back to DEFAULT_MILLIS: 0 gives 3000 ms, while 2000
        // gives 2000 ms.
        handler.postDelayed(finishTask, time > 0 ? time : DEFAULT_MILLIS);
    }

    @Override
    protected void onDestroy() {
        // Removing the task keeps it from running after the screen has already closed, for example
        // when back was pressed first.
        handler.removeCallbacks(finishTask);
        super.onDestroy();
    }
}
