/*
 * Runs a query off the main thread and passes its result to a callback, so the sp screens can
 * fetch without blocking the UI. load wraps the query in an ApiTask whose callback either shows a
 * failure toast or, while the activity is still open, hands on the result.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.app.Activity;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ApiTask;

/**
 * Runs the sp screens' queries in the background (ApiTask) and hands each result to its screen
 * on the main thread; a failure shows a toast.
 */
final class SpLoader {
    private SpLoader() {
    }

    interface Query<T> {
        T run() throws Exception;
    }

    interface Done<T> {
        void done(T result);
    }

    static <T> void load(final Activity activity, final Query<T> query, final Done<T> done) {
        new ApiTask<T>() {
            @Override
            protected void query(ResultHolder result) throws Exception {
                // Whatever the query returns, null included, becomes the task's result.
                result.result = query.run();
            }
        }.setCallback(new ApiTask.ApiCallback<T>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception error, T result, int flags) {
                if (error != null) {
                    ToastUtils.showToast(activity, activity.getString(R.string.action_fail));
                } else if (!activity.isFinishing()) {
                    done.done(result);
                }
            }
        }).execute();
    }
}
