/*
 * Stand-in for the RongCloud IM SDK's conversation: a private or group chat of one user with its
 * messages, oldest first, and its notification status.
 */
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    /**
     * Only PRIVATE and GROUP are declared. The SDK also has types such as DISCUSSION, CHATROOM and
     * SYSTEM.
     */
    public enum ConversationType {
        PRIVATE, GROUP
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final List<Message> messages = new ArrayList<Message>();
    private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(ConversationNotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }
}
