/* Stand-in for the RongCloud push client: the conversation types a push comes from. */
package io.rong.push;

public class RongPushClient {
    /**
     * Only PRIVATE and GROUP are declared, where the SDK's push types include more.
     */
    public enum ConversationType {
        PRIVATE, GROUP
    }
}
