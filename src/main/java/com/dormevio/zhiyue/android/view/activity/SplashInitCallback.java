/*
 * Decides how startup continues once the splash init task finishes. It reads the user's nick
 * status from the task result, or from the application model when the result carries no user. It
 * then either proceeds to the init-done step or opens the rename screen. Startup completion is
 * posted as message 0 to the activity's handler, which runs onStartupDone on its thread.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.view.activity.vip.VipInfoRenameActivity;
import com.dormevio.zhiyue.android.view.task.AppClipsLoader;
import com.dormevio.zhiyue.android.view.task.SplashInitTask;

class SplashInitCallback implements SplashInitTask.Callback {

    final SplashActivity activity;

    SplashInitCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSyncLoadStart() {
    }

    @Override
    public void onSyncLoadFailed() {
        // When the sync load fails, the clips are loaded synchronously once more. The return value
        // of that retry is not used.
        activity.logStep("ZhiyueApplication1SplashInitTask-doInBackgroundOnStartupFailed syncLoad");
        new AppClipsLoader(activity.zhiyueApplication).syncLoad();
    }

    @Override
    public void handle(SplashInitTask.Result result) {
        // The result's own model is checked first. The application's model is consulted only when
        // the result, its model or its user is null.
        if (result != null && result.model != null && result.model.getUser() != null) {
            switch (result.model.getUser().getNickStatus()) {
                case 0:
                    activity.logStep("ZhiyueApplication1SplashInitTask-handle55 finish");
                    activity.proceed(activity.initDoneStep);
                    break;
                case 1:
                    // Status 1 opens the rename screen without proceeding, so startup waits there.
                    // Statuses 0 and 2, and any other value, go on to the init-done step.
                    VipInfoRenameActivity.start(activity.getActivity(), result.model.getUser().getName(), 1, 10);
                    break;
                case 2:
                    activity.logStep("ZhiyueApplication1SplashInitTask-handle55 finish");
                    activity.proceed(activity.initDoneStep);
                    break;
                default:
                    activity.logStep("ZhiyueApplication1SplashInitTask-handle66 finish");
                    activity.proceed(activity.initDoneStep);
                    break;
            }
        } else if (activity.zhiyueApplication.getZhiyueModel().getUser() != null) {
            switch (activity.zhiyueApplication.getZhiyueModel().getUser().getNickStatus()) {
                case 0:
                    activity.logStep("ZhiyueApplication1SplashInitTask-handle finish- user");
                    activity.proceed(activity.initDoneStep);
                    break;
                case 1:
                    VipInfoRenameActivity.start(activity.getActivity(), activity.zhiyueApplication.getZhiyueModel().getUser().getName(), 1, 10);
                    break;
                case 2:
                    activity.logStep("ZhiyueApplication1SplashInitTask-handle finish- user");
                    activity.proceed(activity.initDoneStep);
                    break;
                default:
                    activity.logStep("ZhiyueApplication1SplashInitTask-handle finish- user");
                    activity.proceed(activity.initDoneStep);
                    break;
            }
        } else {
            // With no user in either model, startup proceeds without any nick status check.
            activity.logStep("ZhiyueApplication1SplashInitTask-handle finish- ---");
            activity.proceed(activity.initDoneStep);
        }

    }

    @Override
    public void onStartupDone() {
        activity.handler.sendEmptyMessage(0);
    }
}
