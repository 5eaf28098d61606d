/*
 * Runs as a background query for the splash screen. It loads the app clips synchronously and
 * returns them as the task result, then loads the app resources with the local fetch policy.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.view.task.ApiTask;
import com.dormevio.zhiyue.android.view.task.AppClipsLoader;

class ClipQueryTask extends ApiTask<ClipMetaList> {
    final SplashActivity activity;

    ClipQueryTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void query(ApiTask<ClipMetaList>.ResultHolder apiResult) throws Exception {
        activity.logStep("ZhiyueApplication1query--");
        // The clips are placed in the result holder before the resource load. If that later load
        // throws, the exception leaves query with the result already set.
        apiResult.result = new AppClipsLoader(activity.zhiyueApplication).syncLoad().appClips;
        activity.zhiyueApplication.getZhiyueModel().loadAppResource(FetchPolicy.LOCAL, activity.zhiyueApplication.getAppId());
        activity.logStep("ZhiyueApplication1query--");
    }

}
