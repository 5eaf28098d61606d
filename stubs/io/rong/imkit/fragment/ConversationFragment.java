/*
 * Stand-in for the RongCloud IM kit's conversation: the messages of the conversation that the
 * activity's address names (conversation/private|group, targetId), oldest first, each shown by
 * its type's item provider, which its taps reach.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.Locale;

public class ConversationFragment extends WatchingFragment {
    private Conversation.ConversationType type;
    private String targetId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
        targetId = uri.getQueryParameter("targetId");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void run() {
        // No input bar is built. The kit's conversation screen also has one to compose and send
        // messages, so here messages arrive only through RongIMClient.deliver.
        list.removeAllViews();
        if (RongIM.getInstance().getCurrentUserId() == null) {
            return;
        }
        List<Message> messages = RongIM.getInstance().getConversation(type, targetId).getMessages();
        for (int i = 0; i < messages.size(); i++) {
            final int position = i;
            final Message message = messages.get(i);
            final MessageContent content = message.getContent();
            final UIMessage shown = new UIMessage(message);
            final IContainerItemProvider.MessageProvider<MessageContent> provider = RongIM.getProvider(content);
            View view = provider.newView(getActivity(), list);
            provider.bindView(view, position, content, shown);
            view.setOnClickListener(v -> provider.onItemClick(v, position, content, shown));
            view.setOnLongClickListener(v -> {
                provider.onItemLongClick(v, position, content, shown);
                return true;
            });
            list.addView(view);
        }
    }
}
