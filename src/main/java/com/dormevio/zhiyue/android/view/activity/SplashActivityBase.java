/*
 * Runs the visual part of the splash. onCreate shows the layout, starts loading the welcome
 * background, schedules the end of the shortest splash time on TaskScheduler and asks for the
 * vendor. showSplash then posts the stored splash ad, if one was saved, and preloads the splash
 * image of the app resource read with the LOCAL policy. A subclass continues through the hooks
 * onSplashTaskEnd, onLoginClosed and onUserReady, and the login's result comes back through
 * onActivityResult with request 1.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AppResource;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.TaskScheduler;
import com.dormevio.zhiyue.android.view.task.VendorQueryTask;

/**
 * The splash screen's base: shows the welcome background for at least SPLASH_MILLIS, checks for
 * a signed-in user (offering the login otherwise), shows the splash ad that was downloaded
 * before and downloads the app's current splash image for the next start.
 */
public class SplashActivityBase extends FrameActivity {
    /** Height in dp kept free under the welcome background for the watermark and login button. */
    private static final int OFFSET_DP = 60;
    /** The shortest time the splash screen shows, in milliseconds. */
    static final long SPLASH_MILLIS = 1500;
    public static final String EXTRA_LAUNCH_TARGET = "launchTarget";
    public static final String EXTRA_LAUNCH_TYPE = "launchType";
    public static final String EXTRA_DRAFT = "draft";

    /**
     * Code in this class posts here; a subclass field named handler hides this one only inside
     * that subclass.
     */
    Handler handler = new SplashBgHandler(this);
    ZhiyueApplication zhiyueApplication;
    /**
     * volatile, so a write from one thread is seen by reads on another.
     */
    volatile Bitmap welcomeBitmap;
    TaskScheduler.ScheduleTask splashTask;
    View loginButton;
    /** The login that the login button opened (request 1) is in front: the startup waits. */
    boolean loginOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zhiyueApplication = (ZhiyueApplication) getApplication();
        setContentView(R.layout.activity_splash);
        loginButton = findViewById(R.id.splash_login);
        new WelcomeBgLoader(this).start();
        splashTask = new SplashEndCallback(this);
        // Kept in splashTask so that onDestroy can remove it again.
        TaskScheduler.getInstance().schedule(splashTask, SPLASH_MILLIS);
        new VendorQueryTask(zhiyueApplication, new VendorQueryCallback(this)).execute();
        showSplash();
    }

    private void showSplash() {
        // A null ad means none is shown. Only the URL stored by the splash store is used, and
        // nothing is fetched for it here.
        String ad = zhiyueApplication.getAppConfig().getSplashStore().getSplash();
        if (ad != null) {
            handler.post(new SplashAdStarter(this, ad));
        }
        AppResource resource = null;
        try {
            // Any failure is logged and leaves resource null, so the splash image is skipped
            // rather than the screen failing.
            resource = zhiyueApplication.getZhiyueModel().loadAppResource(FetchPolicy.LOCAL, zhiyueApplication.getAppId());
        } catch (Exception e) {
            Log.error("SplashActivityBase", "app resource", e);
        }
        // A blank splash URL loads nothing. The image is only preloaded through Glide, not put on
        // screen, and the listener receives the outcome together with the resource.
        if (resource != null && StringUtils.isNotBlank(resource.getSplash())) {
            Glide.with(this).load(resource.getSplash()).asBitmap()
                    .listener(new SplashImageListener(this, resource)).preload();
        }
    }

    /**
     * The login that the login button opened (request 1) closed: go on with the user it signed
     * in, if any, then with the startup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code passes through untouched.
        if (requestCode == 1) {
            loginOpen = false;
            // A cancelled login still goes on to onLoginClosed, only without a user.
            if (resultCode == RESULT_OK) {
                onUserReady();
            }
            onLoginClosed();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the scheduled task keeps it from running after the screen is gone.
        TaskScheduler.getInstance().remove(splashTask);
        super.onDestroy();
    }

    String getLaunchTarget() {
        return getIntent().getStringExtra(EXTRA_LAUNCH_TARGET);
    }

    int getLaunchType() {
        // Returns 0 when the intent carries no launch type.
        return getIntent().getIntExtra(EXTRA_LAUNCH_TYPE, 0);
    }

    String getDraft() {
        return getIntent().getStringExtra(EXTRA_DRAFT);
    }

    int getOffsetHeight(float density) {
        // The cast drops the fraction: density 1.5 gives 90 px and density 2.75 gives 165 px.
        return (int) (OFFSET_DP * density);
    }

    /**
     * The shortest splash time has passed.
     */
    void onSplashTaskEnd() {
    }

    /**
     * The login closed; a startup that ended while it was open goes on now.
     */
    void onLoginClosed() {
    }

    /**
     * A user is signed in, found at the start or signed in by the login: no login is offered.
     */
    void onUserReady() {
        // GONE rather than INVISIBLE, so the button gives up its space too.
        loginButton.setVisibility(View.GONE);
    }
}
