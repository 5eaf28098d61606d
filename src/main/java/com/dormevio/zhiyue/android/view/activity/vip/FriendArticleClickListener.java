/*
 * Opens the posts list for a friend-article update. The current user id comes from the
 * application's user manager and the update date from the message, and both go to
 * ArticlePostsListActivity with the fixed string "10000". The activity passed to the constructor
 * is the launch context, not the holder's adapter.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.article.ArticlePostsListActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FriendArticleClickListener implements View.OnClickListener {
    final MessageAdapter.FriendArticleHolder holder;
    final Message message;
    final Activity activity;

    FriendArticleClickListener(MessageAdapter.FriendArticleHolder friendArticleHolder, Message message, Activity activity) {
        this.holder = friendArticleHolder;
        this.message = message;
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view,this);
        // Read at click time, so it reflects the user signed in when the tap happens, not when the
        // row was bound.
        String userId = ZhiyueApplication.getInstance().getUserManager().getUserId();
        // getFriendArticleUpdate() must be non-null here; its update date is passed on as a
        // string.
        String updateDate = this.message.getFriendArticleUpdate().getUpdateDate();
        ArticlePostsListActivity.start(this.activity, userId, updateDate, "10000");
        NBSEventTraceEngine.onClickEventExit();
    }
}
