/*
 * Calls the model's getUser off the main thread and discards the value, then calls success on the
 * main thread. success runs whether or not a user was found.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * Reads the signed-in user, if any, from the local store in the background, then tells the
 * callback.
 */
public class VendorQueryTask extends AsyncTask<Void, Void, Void> {
    private final ZhiyueApplication application;
    private final Callback callback;

    public VendorQueryTask(ZhiyueApplication application, Callback callback) {
        this.application = application;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        application.getZhiyueModel().getUser();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.success();
    }

    /**
     * Told once the user has been looked up.
     */
    public interface Callback {
        void success();
    }
}
