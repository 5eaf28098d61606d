/*
 * Reads the IM address from the intent to choose what to host. With no address, or a path not
 * under /conversation/, it adds the IM's conversation list fragment. Otherwise it parses the
 * conversation type and target from the address, sets the title and wires the settings panel, then
 * adds a conversation fragment. The type and target fields, set once here, are what every settings
 * listener acts on.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.im.RongCloudWrapper;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;

import java.util.Locale;

/**
 * The chat screens that the IM opens, each hosting the IM's own: the conversation list
 * (rong://&lt;package&gt;/conversationlist), or a private or group conversation
 * (conversation/private|group with targetId and title) with its settings: muting its
 * notifications, clearing its messages and, in a private chat, the blacklist.
 */
public class ChattingActivity extends FrameActivity {
    /**
     * Null on the conversation-list screen, where initSettings never runs.
     */
    private Conversation.ConversationType type;
    private String targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting);
        Uri address = getIntent().getData();
        // A null address counts as the list; a path such as /conversation/group counts as a
        // conversation.
        boolean conversation = address != null && address.getPath().startsWith("/conversation/");
        if (conversation) {
            // Upper-cases the last path segment with Locale.ROOT, so the result does not depend on
            // the device language, and "private" becomes PRIVATE. A segment naming no
            // ConversationType makes valueOf throw IllegalArgumentException.
            type = Conversation.ConversationType.valueOf(address.getLastPathSegment().toUpperCase(Locale.ROOT));
            targetId = address.getQueryParameter("targetId");
            String title = address.getQueryParameter("title");
            // A blank or missing title falls back to the target id.
            setTitle(StringUtils.isNotBlank(title) ? title : targetId);
            initSettings();
        }
        initHeader();
        getFragmentManager().beginTransaction().add(R.id.chatting_body,
                conversation ? new ConversationFragment() : new ConversationListFragment()).commit();
    }

    private void initSettings() {
        findViewById(R.id.chatting_settings).setVisibility(View.VISIBLE);
        final CheckBox mute = (CheckBox) findViewById(R.id.chatting_mute);
        // The status arrives asynchronously. The checkbox gets its listener only on success, so
        // until then, or after an error, tapping it changes nothing in the IM.
        RongCloudWrapper.getConversationNotificationStatus(type, targetId,
                new RongIMClient.ResultCallback<ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(ConversationNotificationStatus status) {
                        mute.setChecked(status == ConversationNotificationStatus.DO_NOT_DISTURB);
                        // Runs after the tap has toggled the box, so a checked box sends
                        // DO_NOT_DISTURB and an unchecked one sends NOTIFY. The null callback
                        // means no result is shown.
                        mute.setOnClickListener(v -> RongCloudWrapper.setConversationNotificationStatus(type, targetId,
                                mute.isChecked() ? ConversationNotificationStatus.DO_NOT_DISTURB
                                        : ConversationNotificationStatus.NOTIFY, null));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        noticeText(errorCode.name());
                    }
                });
        findViewById(R.id.chatting_clear).setOnClickListener(v -> RongCloudWrapper.clearMessages(type, targetId, null));
        // Block and unblock show in private chats only; their listeners are set either way.
        boolean privateChat = type == Conversation.ConversationType.PRIVATE;
        findViewById(R.id.chatting_block).setVisibility(privateChat ? View.VISIBLE : View.GONE);
        findViewById(R.id.chatting_unblock).setVisibility(privateChat ? View.VISIBLE : View.GONE);
        findViewById(R.id.chatting_block).setOnClickListener(
                v -> RongCloudWrapper.addBlack(targetId, true, told(R.string.chatting_blocked)));
        findViewById(R.id.chatting_unblock).setOnClickListener(
                v -> RongCloudWrapper.addBlack(targetId, false, told(R.string.chatting_unblocked)));
    }

    /** Tells the user text once the blacklist has changed. */
    private RongIMClient.OperationCallback told(final int text) {
        return new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                notice(text);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                noticeText(errorCode.name());
            }
        };
    }
}
