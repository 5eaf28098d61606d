/*
 * Drives the app's start: onCreate starts the init task, the clip query and a timeout, and each
 * answer marks one StartupStep through proceed, as does the end of the shortest splash time from
 * the base class. proceed is the only place that decides the startup is done, and startupDone
 * makes it act once however many steps arrive later. A login kept open by the base class holds the
 * opening back, and onLoginClosed resumes it. Which screen opens depends on the app config:
 * FixNavActivity for a plain app, the portal's region task otherwise.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.task.PortalRegionTask;
import com.dormevio.zhiyue.android.view.task.SplashInitTask;

/**
 * The launcher screen. Runs the startup: the init (user, clips, resources) and the clip query
 * with a timeout, then, once the shortest splash time has passed too, opens the main screen, or
 * the region routing of a portal app.
 */
public class SplashActivity extends SplashActivityBase {
    /** How long the init may take before the startup goes on without it, in milliseconds. */
    static final long TIMEOUT_MILLIS = 10000;

    /**
     * This class declares its own handler, which hides the base class's field of the same name.
     * Code here posts to this one, and code in SplashActivityBase posts to the other.
     */
    final Handler handler = new SplashHandler(this);
    final StartupStep splashStep = new StartupStep("splash");
    final StartupStep clipsStep = new StartupStep("clips");
    final StartupStep initDoneStep = new StartupStep("init");
    final StartupStep timeoutStep = new StartupStep("timeout");
    final SplashTimeoutTask timeoutTask = new SplashTimeoutTask(this);
    /**
     * Once the init answers, the pending timeout is dropped before the result is handled, so the
     * timeout can't fire after a real answer.
     */
    private final SplashInitCallback initCallback = new SplashInitCallback(this) {
        @Override
        public void handle(SplashInitTask.Result result) {
            handler.removeCallbacks(timeoutTask);
            super.handle(result);
        }
    };
    private boolean startupDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate must run first because it sets zhiyueApplication, which the init task
        // below reads.
        super.onCreate(savedInstanceState);
        // Posted before the tasks start, so the startup has a deadline of TIMEOUT_MILLIS even if
        // the init never answers.
        handler.postDelayed(timeoutTask, TIMEOUT_MILLIS);
        new SplashInitTask(zhiyueApplication, initCallback).execute();
        new ClipQueryTask(this).setCallback(new ClipQueryCallback(this)).execute();
    }

    @Override
    protected void onDestroy() {
        // Dropping the timeout keeps it from running against a destroyed screen.
        handler.removeCallbacks(timeoutTask);
        super.onDestroy();
    }

    void logStep(String step) {
        Log.d("SplashActivity", step);
    }

    /**
     * The clips the main screen can show: those of a known column type; none when nothing loaded.
     */
    ClipMetaList buildClips(ClipMetaList clips) {
        ClipMetaList built = new ClipMetaList();
        if (clips != null) {
            for (ClipMeta clip : clips) {
                // A clip without a column type is dropped: three loaded clips, one of them without
                // a type, give a list of two.
                if (clip.getColumnType() != null) {
                    built.add(clip);
                }
            }
        }
        return built;
    }

    void applyClips(ClipMetaList clips) {
        zhiyueApplication.getAppData().setAppClips(clips);
        proceed(clipsStep);
    }

    @Override
    void onSplashTaskEnd() {
        proceed(splashStep);
    }

    /**
     * Marks a step of the startup done. The startup is done once the splash time has passed and
     * the init and the clips are in, or the init timed out.
     */
    void proceed(StartupStep step) {
        step.done = true;
        logStep("step " + step.name);
        if (step == initDoneStep) {
            handler.post(new SplashAnalyticsTask(this));
        }
        // Example: the splash ends at 1500 ms, the clips arrive at 2000 ms and the init at 3000
        // ms, so only the init's call finds every step done. If the timeout step is marked
        // instead, the clips are not needed. startupDone stops a late step from starting the
        // opening a second time.
        if (!startupDone && splashStep.done && (initDoneStep.done && clipsStep.done || timeoutStep.done)) {
            startupDone = true;
            // Once the startup is done the timeout has nothing left to decide, so it is dropped
            // here too.
            handler.removeCallbacks(timeoutTask);
            initCallback.onStartupDone();
        }
    }

    /**
     * Starts the app's services: registers the device for pushes.
     */
    void initServices() {
        // Runs on a new thread, off the main thread; the task is handed the init step.
        new Thread(new PushRegisterTask(initDoneStep)).start();
    }

    @Override
    void onLoginClosed() {
        // Only a startup that already finished needs resuming here; an unfinished one reaches
        // onStartupDone through proceed later.
        if (startupDone) {
            onStartupDone();
        }
    }

    /**
     * Opens the main screen, or the portal's region routing; not while the login is open.
     */
    void onStartupDone() {
        // While the login is open the opening waits, and onLoginClosed calls back here once the
        // login closes.
        if (isFinishing() || loginOpen) {
            return;
        }
        if (zhiyueApplication.getAppConfig().isPortal()) {
            openPortal();
        } else {
            startActivity(new Intent(this, FixNavActivity.class));
            // finish takes the splash off the back stack, so back from the main screen doesn't
            // return to it.
            finish();
        }
    }

    /**
     * Opens the app of the region selected before, or the region list.
     */
    void openPortal() {
        new PortalRegionTask(zhiyueApplication, new PortalRegionCallback(this)).execute();
    }

    /**
     * One step of the startup.
     */
    static class StartupStep {
        final String name;
        /**
         * Set only by proceed and never cleared.
         */
        boolean done;

        StartupStep(String name) {
            this.name = name;
        }
    }
}
