/*
 * Sets up the messages list and its new-count header, then fetches the signed-in user's "system"
 * messages with remote-first fetching through ArticleActivity's run helper. The result's items
 * reach the adapter through the callback that shown wraps with this activity.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivity.run;
import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivity.shown;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

/**
 * The user's system messages from the server, which the navigators' openMessages() opens; each
 * row opens what its message names (MessageAdapter).
 */
public class MessageListActivity extends FrameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        initHeader();
        // The adapter takes over the header count view; setItems sets its text and visibility from
        // the new messages.
        MessageAdapter adapter = new MessageAdapter(this, (TextView) findViewById(R.id.messages_new));
        ((ListView) findViewById(R.id.message_list)).setAdapter(adapter);
        ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
        // The user id is read once, when the screen is created, and captured by the fetch.
        String userId = model.getUserManager().getUserId();
        run(() -> model.getMessageApi().fetchMessages(FetchPolicy.REMOTE_FIRST, userId, "system", null, null),
                shown(this, messages -> adapter.setItems(messages.getItems())));
    }
}
