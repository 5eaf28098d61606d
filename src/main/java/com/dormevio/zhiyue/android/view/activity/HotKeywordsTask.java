package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.ApiTask;

import java.util.List;

class HotKeywordsTask extends ApiTask<List<String>> {

    final SquareSearchActivity activity;

    HotKeywordsTask(SquareSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void query(ApiTask<List<String>>.ResultHolder apiResult) throws Exception {
        // The activity's clipId is read when the task runs, so it must be set before the task is
        // started.
        apiResult.result = activity.zhiyueModel.getHotKeywords(ZhiyueApplication.getInstance().getAppId(), activity.clipId);
    }

}
