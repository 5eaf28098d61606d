/*
 * An AsyncTask whose subclasses supply only query. onPreExecute calls onBegin; doInBackground runs
 * query into a fresh ResultHolder and catches any Exception into its error; onPostExecute passes
 * the error and result to handle. The callback must be set before execute, since it is read on the
 * main thread before and after the work.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

/**
 * Runs a query of the app's data in the background and hands its result, or its error, to a
 * callback on the main thread.
 */
public abstract class ApiTask<T> extends AsyncTask<Void, Void, ApiTask<T>.ResultHolder> {
    private ApiCallback<T> callback;

    /**
     * Fills result.result; an exception is handed to the callback as the error.
     */
    protected abstract void query(ResultHolder result) throws Exception;

    /**
     * Returns this so a task can be built, given its callback and executed in one chain.
     */
    public ApiTask<T> setCallback(ApiCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onBegin();
        }
    }

    @Override
    protected ResultHolder doInBackground(Void... params) {
        ResultHolder result = new ResultHolder();
        try {
            query(result);
        } catch (Exception e) {
            // A query that throws still returns the holder, so handle gets the error along with
            // any result set before the throw.
            result.error = e;
        }
        return result;
    }

    @Override
    protected void onPostExecute(ResultHolder result) {
        if (callback != null) {
            // flags is always 0 from this class.
            callback.handle(result.error, result.result, 0);
        }
    }

    /**
     * What a query gives: its result, or the error it failed with.
     */
    public class ResultHolder {
        public T result;
        Exception error;
    }

    /**
     * Told when a task begins, then given its error (null on success) and result.
     */
    public interface ApiCallback<T> {
        void onBegin();

        void handle(Exception error, T result, int flags);
    }
}
