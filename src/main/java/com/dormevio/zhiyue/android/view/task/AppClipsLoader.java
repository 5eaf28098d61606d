/*
 * Makes one blocking call to the model's clip cache holder with the REMOTE_FIRST policy. Any
 * exception is logged and leaves appClips null in the Result. Because the call blocks,
 * SplashInitTask runs it in doInBackground.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.utils.Log;

/**
 * Loads the app's clips (columns) on the calling thread: from the server, or from the local
 * store when the server cannot be reached.
 */
public class AppClipsLoader {
    private final ZhiyueApplication application;

    public AppClipsLoader(ZhiyueApplication application) {
        this.application = application;
    }

    /**
     * Its appClips are null when the clips could not be loaded.
     */
    public Result syncLoad() {
        Result result = new Result();
        try {
            result.appClips = application.getZhiyueModel().getClipCacheHolder()
                    .getClips(FetchPolicy.REMOTE_FIRST, true, true);
        } catch (Exception e) {
            // The exception is swallowed here, so a null appClips is the only failure signal
            // callers get.
            Log.error("AppClipsLoader", "syncLoad", e);
        }
        return result;
    }

    /**
     * The loaded clips.
     */
    public static class Result {
        public ClipMetaList appClips;
    }
}
