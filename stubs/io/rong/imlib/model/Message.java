/* Stand-in for the RongCloud IM SDK's message: its direction and content. */
package io.rong.imlib.model;

/**
 * Direction and content are fixed at construction, while RongCloud's Message also has setters for
 * them.
 */
public class Message {
    public enum MessageDirection {
        SEND, RECEIVE
    }

    private final MessageDirection messageDirection;
    private final MessageContent content;

    public Message(MessageDirection messageDirection, MessageContent content) {
        this.messageDirection = messageDirection;
        this.content = content;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public MessageContent getContent() {
        return content;
    }
}
