/*
 * Opens the topic list for the subject attached to the message, launched from the activity given
 * at construction rather than from the holder's adapter.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicListActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TopicClickListener implements View.OnClickListener {
    final MessageAdapter.TopicHolder holder;
    final Message message;

    final Activity activity;

    /**
     * The activity is stored directly, so it must still be alive when the tap arrives.
     */
    TopicClickListener(MessageAdapter.TopicHolder topicHolder, Message message, Activity activity) {
        this.holder = topicHolder;
        this.message = message;
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view,this);
        // getSubjectInfo() must be non-null; it is read twice, for the subject id and the clip id,
        // and "other" and 0 are passed as they stand.
        TopicListActivity.start(this.activity, this.message.getSubjectInfo().getSubjectId(), this.message.getSubjectInfo().getClipId(), "other", 0);
        NBSEventTraceEngine.onClickEventExit();
    }
}
