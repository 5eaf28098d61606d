/*
 * Receives the loaded social-share data for the about screen. When that data exists, it wires the
 * activity's share button to a click listener built from it.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.api.model.meta.SocialShare;
import com.dormevio.zhiyue.android.view.task.SocialShareTask;

class AboutShareCallback implements SocialShareTask.Callback {

    final AboutActivity activity;

    AboutShareCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareLoaded(SocialShare share) {
        // A null share leaves the share button's current click handling as it was.
        if (null != share) {
            activity.shareButton.setOnClickListener(new AboutShareClickListener(this, share));
        }
    }

}
