/* Stand-in for the Tingyun APM AsyncTask wrapper: it traces nothing and runs the task. */
package com.networkbench.agent.impl.instrumentation;

import android.os.AsyncTask;

public final class NBSAsyncTaskInstrumentation {
    private NBSAsyncTaskInstrumentation() {
    }

    @SafeVarargs
    public static <P, G, R> AsyncTask<P, G, R> execute(AsyncTask<P, G, R> task, P... params) {
        return task.execute(params);
    }
}
