/*
 * An AsyncTask that holds only the application taken from the activity, not the activity itself,
 * and runs the setup off the main thread.
 */
package com.dormevio.zhiyue.android.view.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.Log;

import java.io.IOException;

/**
 * The first run's setup: writes the local article stylesheet and records that the setup is done.
 */
public class FirstUseTask extends AsyncTask<Void, Void, Void> {
    private final ZhiyueApplication application;

    public FirstUseTask(Activity activity) {
        this.application = (ZhiyueApplication) activity.getApplication();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // The stylesheet is written first. An IOException from it skips setFirstUseDone, so
            // the setup is not recorded as done.
            application.getZhiyueModel().getCssFileManager().genLocalCssFile();
            application.getSystemManagers().getSettings().setFirstUseDone();
        } catch (IOException e) {
            Log.error("FirstUseTask", "css", e);
        }
        return null;
    }
}
