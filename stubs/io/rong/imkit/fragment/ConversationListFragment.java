/*
 * Stand-in for the RongCloud IM kit's conversation list: a row per conversation of the connected
 * user, with its name and the summary of its latest message; a tap opens the conversation. While
 * not connected, it shows the connection's status.
 */
package io.rong.imkit.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class ConversationListFragment extends WatchingFragment {

    @Override
    public void run() {
        list.removeAllViews();
        final RongIM im = RongIM.getInstance();
        if (im.getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            list.addView(text(im.getCurrentConnectionStatus().name()));
            return;
        }
        for (final Conversation conversation : RongIMClient.conversations(im.getCurrentUserId())) {
            final String name = RongIM.nameOf(conversation.getTargetId());
            // A row holds only the name and the latest summary, without the avatar and time that
            // the kit's list shows.
            LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(16, 16, 16, 16);
            row.addView(text(name));
            List<Message> messages = conversation.getMessages();
            if (!messages.isEmpty()) {
                MessageContent latest = messages.get(messages.size() - 1).getContent();
                row.addView(text(RongIM.getProvider(latest).getContentSummary(latest)));
            }
            row.setOnClickListener(v -> {
                if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    im.startPrivateChat(getActivity(), conversation.getTargetId(), name);
                } else {
                    im.startGroupChat(getActivity(), conversation.getTargetId(), name);
                }
            });
            list.addView(row);
        }
    }

    private TextView text(CharSequence text) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        return view;
    }
}
