/*
 * Wraps an AsyncTask so that subclasses write doInBackground, onProgressUpdate and onPostExecute.
 * execute runs the inner Runner on the shared thread pool, so several tasks run at once. Any
 * exception from doInBackground is logged and becomes a null result for onPostExecute. As with
 * AsyncTask, each instance runs once, and a second execute throws IllegalStateException.
 */
package com.dormevio.zhiyue.android.utils.bitmap;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.utils.Log;

import org.apache.http.HttpException;

/**
 * Like an AsyncTask, run in parallel with others; a failed doInBackground gives a null result.
 */
public abstract class BackgroundTask {
    /**
     * One runner for each task.
     */
    private final Runner runner = new Runner();

    protected abstract Object doInBackground(Object[] params) throws HttpException, ApiException;

    protected void onProgressUpdate(Object[] values) {
    }

    protected void onPostExecute(Object result) {
    }

    public void execute(Object... params) {
        runner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public boolean isCancelled() {
        return runner.isCancelled();
    }

    /**
     * AsyncTask's publishProgress is protected and final, so Runner exposes it through publish;
     * onProgressUpdate then runs on the main thread.
     */
    public void publishProgress(Object... values) {
        runner.publish(values);
    }

    private class Runner extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            try {
                return BackgroundTask.this.doInBackground(params);
            } catch (Exception e) {
                Log.error("BackgroundTask", "failed", e);
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            BackgroundTask.this.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            BackgroundTask.this.onPostExecute(result);
        }

        void publish(Object[] values) {
            publishProgress(values);
        }
    }
}
