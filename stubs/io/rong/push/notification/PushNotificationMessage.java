/* Stand-in for the RongCloud push's message: the chat message that a push tells of. */
package io.rong.push.notification;

import io.rong.push.RongPushClient;

public class PushNotificationMessage {
    private RongPushClient.ConversationType conversationType;
    private String senderId;
    private String senderName;
    private String targetId;
    private String pushContent;
    private long receivedTime;

    public RongPushClient.ConversationType getConversationType() {
        return conversationType;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPushContent() {
        return pushContent;
    }

    public long getReceivedTime() {
        return receivedTime;
    }
}
