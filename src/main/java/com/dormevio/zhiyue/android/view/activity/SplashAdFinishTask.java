/*
 * Closes the splash ad screen, with a fade transition only when the model already holds app clips.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

class SplashAdFinishTask implements Runnable {
    final SplashAdActivity activity;
    final ZhiyueModel model;

    SplashAdFinishTask(SplashAdActivity activity, ZhiyueModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void run() {
        // A null model or missing clips leads to a plain finish with the default animation.
        if (model != null && model.getAppClipManager().getAppClips() != null) {
            activity.finish();
            // Called after finish, which is when Android applies the transition to the closing
            // activity.
            activity.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            activity.finish();
        }
    }
}
