/*
 * An ApiTask whose constructor sets a callback that drops the error and passes on only the share,
 * so a failed load reaches onShareLoaded as null. query reads the application's id when it runs
 * and asks the model for that app's share.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.SocialShare;

/**
 * Loads the app's share from the server and hands it to the callback; null when it failed.
 */
public class SocialShareTask extends ApiTask<SocialShare> {

    public interface Callback {
        void onShareLoaded(SocialShare share);
    }

    public SocialShareTask(final Callback callback) {
        setCallback(new ApiCallback<SocialShare>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception error, SocialShare share, int flags) {
                callback.onShareLoaded(share);
            }
        });
    }

    @Override
    protected void query(ResultHolder result) throws Exception {
        ZhiyueApplication app = ZhiyueApplication.getInstance();
        result.result = app.getZhiyueModel().getSocialShare(app.getAppId());
    }
}
