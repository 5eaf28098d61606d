/*
 * Reads the stored region from the model's portal region cache on a background thread and hands it
 * to the callback on the main thread, whether it is null or not.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;

/**
 * Reads the portal region the user selected before, in the background; null when there is none.
 */
public class PortalRegionTask extends AsyncTask<Void, Void, PortalRegion> {
    private final ZhiyueApplication application;
    private final Callback callback;

    public PortalRegionTask(ZhiyueApplication application, Callback callback) {
        this.application = application;
        this.callback = callback;
    }

    @Override
    protected PortalRegion doInBackground(Void... params) {
        return application.getZhiyueModel().getPortalRegionCache().loadRegion();
    }

    @Override
    protected void onPostExecute(PortalRegion region) {
        // callback must not be null: it is called without a check, once per run of the task.
        callback.onRegionLoaded(region);
    }

    /**
     * Given the selected region, or null.
     */
    public interface Callback {
        void onRegionLoaded(PortalRegion region);
    }
}
