/*
 * doInBackground runs loadAppResource off the main thread and catches any exception into the error
 * field. onPostExecute, on the main thread, passes error and result to the callback together.
 */
package com.dormevio.zhiyue.android.view.async;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.model.meta.AppResource;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Loads the app's resources (from the server, else the store) in the background and hands them,
 * or the error, to the callback.
 */
public class AppResourceLoader extends AsyncTask<Void, Void, AppResource> {

    public interface Callback {
        void onResult(Exception error, AppResource result);
    }

    private final ZhiyueModel model;
    private final String appId;
    private final Callback callback;
    /**
     * Written in the background only on failure and read in onPostExecute. Whenever it is set, the
     * result passed along is null.
     */
    private Exception error;

    public AppResourceLoader(ZhiyueModel model, String appId, Callback callback) {
        this.model = model;
        this.appId = appId;
        this.callback = callback;
    }

    @Override
    protected AppResource doInBackground(Void... params) {
        try {
            return model.loadAppResource(FetchPolicy.REMOTE_FIRST, appId);
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(AppResource result) {
        // Not called if the task is cancelled, because AsyncTask then runs onCancelled instead.
        callback.onResult(error, result);
    }
}
