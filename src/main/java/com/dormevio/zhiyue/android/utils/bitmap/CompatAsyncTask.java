/*
 * Adapts a generically typed task onto BackgroundTask. Each execute wraps this object in a new
 * anonymous BackgroundTask whose two hooks forward to this class's doInBackground and
 * onPostExecute.
 */
package com.dormevio.zhiyue.android.utils.bitmap;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;

import org.apache.http.HttpException;

/**
 * A typed BackgroundTask: its work may throw the client's errors, and a failed doInBackground
 * gives a null result. The params array reaches doInBackground as given.
 */
public abstract class CompatAsyncTask<Params, Progress, Result> {
    protected abstract Result doInBackground(Params... params) throws HttpException, DataParserException;

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        new BackgroundTask() {
            @Override
            protected Object doInBackground(Object[] ignored) throws HttpException, ApiException {
                // The wrapper's own array is ignored and the params captured by execute are passed
                // instead, so the typed arguments reach the work unchanged.
                return CompatAsyncTask.this.doInBackground(params);
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onPostExecute(Object result) {
                // The unchecked cast holds because the Object is whatever the typed doInBackground
                // returned, or null.
                CompatAsyncTask.this.onPostExecute((Result) result);
            }
        }.execute();
    }
}
