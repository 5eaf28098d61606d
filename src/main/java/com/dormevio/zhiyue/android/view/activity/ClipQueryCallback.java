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
    public void handle(Exception error, ClipMetaList clips, int flags) {
        onClipsLoaded(error, clips, flags);
    }

    /**
     * The error is ignored: the clips are built and applied even when clips is null, and the log
     * then shows "null" in place of a count.
     */
    public void onClipsLoaded(Exception e, ClipMetaList clips, int flags) {
        activity.applyClips(activity.buildClips(clips));
        activity.logStep("ZhiyueApplication1" + (clips == null ? "null" : clips.size()) + "--query--");
    }

}
