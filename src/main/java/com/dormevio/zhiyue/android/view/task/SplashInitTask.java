/*
 * The steps run in a fixed order on one background thread: the user with REMOTE_FIRST, the clips
 * through AppClipsLoader, then the app's resources. A failure at any step is logged or reported
 * without stopping the rest. onPostExecute runs on the main thread whatever failed: it marks the
 * init as succeeded, counts it, ends the scheduler's init and connects the IM. Only then does it
 * call handle, so the callback sees a finished init.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.TaskScheduler;

/**
 * The startup's init, in the background: loads the signed-in user's profile, the app's clips
 * (telling the callback when that fails) and the app's resources, then hands the model to the
 * callback and marks the app's init as finished.
 */
public class SplashInitTask extends AsyncTask<Void, Void, SplashInitTask.Result> {
    private final ZhiyueApplication application;
    private final Callback callback;

    public SplashInitTask(ZhiyueApplication application, Callback callback) {
        this.application = application;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        // Called on the main thread before any loading starts.
        callback.onSyncLoadStart();
    }

    @Override
    protected Result doInBackground(Void... params) {
        ZhiyueModel model = application.getZhiyueModel();
        try {
            model.getUserManager().loadUser(FetchPolicy.REMOTE_FIRST);
        } catch (Exception e) {
            Log.error("SplashInitTask", "user", e);
        }
        // A null appClips means the clip load failed; the task still goes on to load the
        // resources.
        if (new AppClipsLoader(application).syncLoad().appClips == null) {
            callback.onSyncLoadFailed();
        }
        try {
            model.loadAppResource(FetchPolicy.REMOTE_FIRST, application.getAppId());
        } catch (Exception e) {
            Log.error("SplashInitTask", "resource", e);
        }
        Result result = new Result();
        result.model = model;
        return result;
    }

    @Override
    protected void onPostExecute(Result result) {
        // Set to true even when the user, the clips or the resources failed to load.
        application.setInitSucceeded(true);
        application.appInitCount.incrementAndGet();
        TaskScheduler.getInstance().endInit();
        application.connectIm();
        // Called last, after the app's state has been updated.
        callback.handle(result);
    }

    /**
     * The init's outcome: the model holding the loaded data.
     */
    public static class Result {
        public ZhiyueModel model;
    }

    /**
     * Told of the init's steps. onSyncLoadFailed runs on the task's background thread.
     */
    public interface Callback {
        void onSyncLoadStart();

        void onSyncLoadFailed();

        void handle(Result result);

        void onStartupDone();
    }
}
