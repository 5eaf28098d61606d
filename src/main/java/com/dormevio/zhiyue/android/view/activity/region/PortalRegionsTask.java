/*
 * Runs model.getPortalRegions(lbs) through ApiTask and acts as its own callback. It forwards the
 * outcome to the Listener: the exception's message on error, otherwise the regions with hasNext
 * false.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.view.task.ApiTask;

/**
 * The region loader: loads the portal's regions near a position from the server and hands them
 * to its listener.
 */
class PortalRegionsTask extends ApiTask<PortalRegions> implements ApiTask.ApiCallback<PortalRegions> {
    /** Given the regions loaded, or the error's message. */
    interface Listener {
        void onSuccess(PortalRegions result, boolean hasNext);

        void onError(String err);
    }

    final ZhiyueModel model;
    final String lbs;
    final Listener listener;

    PortalRegionsTask(ZhiyueModel model, String lbs, Listener listener) {
        this.model = model;
        this.lbs = lbs;
        this.listener = listener;
        // Registered in the constructor, so the callback is in place before execute can be called.
        setCallback(this);
    }

    @Override
    protected void query(ResultHolder result) throws Exception {
        result.result = model.getPortalRegions(lbs);
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception error, PortalRegions result, int flags) {
        if (error != null) {
            // Exception.getMessage can return null, so onError may receive null.
            listener.onError(error.getMessage());
        } else {
            // This task never reports a further page.
            listener.onSuccess(result, false);
        }
    }
}
