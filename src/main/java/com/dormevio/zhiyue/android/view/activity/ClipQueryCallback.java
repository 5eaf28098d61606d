package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.view.task.ApiTask;

class ClipQueryCallback implements ApiTask.ApiCallback<ClipMetaList> {

    final SplashActivity activity;

    ClipQueryCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception error, ClipMetaList obj, int paramInt) {
        onClipsLoaded(error, obj, paramInt);
    }

    /**
     * The error is ignored: clips are built and applied even when obj is null, and the log then
     * shows "null" in place of a count.
     */
    public void onClipsLoaded(Exception e, ClipMetaList obj, int paramInt) {
        activity.applyClips(activity.buildClips(obj));
        activity.logStep("ZhiyueApplication1" + (obj == null ? "null" : obj.size()) + "--query--");
    }

}
