/*
 * Stand-in for the RongCloud IM SDK's client library, whose server can't be had. Its types, and
 * the IM server's side in memory: the tokens it issues to the app's server (getToken), each
 * user's conversations and blacklist, and the messages it hands to users (deliver), which a test
 * or the start gives as the other side of a chat would.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class RongIMClient {
    private static final Map<String, String> tokens = new HashMap<String, String>();
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<String, Map<String, Conversation>>();
    private static final Map<String, Set<String>> blacklists = new HashMap<String, Set<String>>();
    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<String, Class<? extends MessageContent>>();
    private static final List<Runnable> watchers = new ArrayList<Runnable>();

    /** The IM server's token call, which the app's server makes: a new token of the user, whose tokens before stop being valid. */
    public static synchronized String getToken(String userId) {
        tokens.values().remove(userId);
        String token = "im-" + userId + "-" + UUID.randomUUID();
        tokens.put(token, userId);
        return token;
    }

    /** The user of the token, or null when the server knows no such token. */
    public static synchronized String userOfToken(String token) {
        return tokens.get(token);
    }

    /** Forgets every user's conversations, blacklist and the known message types, as a new start of the app. */
    public static synchronized void reset() {
        conversations.clear();
        blacklists.clear();
        types.clear();
    }

    public static synchronized void registerMessageType(Class<? extends MessageContent> type) {
        types.put(type.getSimpleName(), type);
    }

    /** The user's conversations, the first one first. */
    public static synchronized List<Conversation> conversations(String userId) {
        Map<String, Conversation> own = conversations.get(userId);
        return own == null ? new ArrayList<Conversation>() : new ArrayList<Conversation>(own.values());
    }

    public static synchronized Conversation conversation(String userId, Conversation.ConversationType type, String targetId) {
        if (!conversations.containsKey(userId)) {
            conversations.put(userId, new LinkedHashMap<String, Conversation>());
        }
        String key = type + "/" + targetId;
        if (!conversations.get(userId).containsKey(key)) {
            conversations.get(userId).put(key, new Conversation(type, targetId));
        }
        return conversations.get(userId).get(key);
    }

    public static synchronized Set<String> blacklist(String userId) {
        if (!blacklists.containsKey(userId)) {
            blacklists.put(userId, new HashSet<String>());
        }
        return blacklists.get(userId);
    }

    /**
     * Hands the content, from senderId, to userId's conversation; false, and nothing handed, when
     * userId has the sender in the blacklist.
     */
    public static synchronized boolean deliver(String userId, Conversation.ConversationType type, String targetId,
            String senderId, MessageContent content) {
        if (blacklist(userId).contains(senderId)) {
            return false;
        }
        conversation(userId, type, targetId).getMessages().add(new Message(
                senderId.equals(userId) ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE, content));
        changed();
        return true;
    }

    /**
     * Hands a message as it travels, "user:private|group:targetId:Type:json" (Type a registered
     * message type, json its fields), to the user from targetId.
     */
    public static boolean deliver(String message) {
        String[] parts = message.split(":", 5);
        Class<? extends MessageContent> type;
        synchronized (RongIMClient.class) {
            type = types.get(parts[3]);
        }
        return deliver(parts[0], Conversation.ConversationType.valueOf(parts[1].toUpperCase(Locale.ROOT)), parts[2],
                parts[2], new Gson().fromJson(parts[4], type));
    }

    /** Runs watcher on the main thread after each change of the conversations, until it is unwatched. */
    public static synchronized void watch(Runnable watcher, boolean on) {
        if (on) {
            watchers.add(watcher);
        } else {
            watchers.remove(watcher);
        }
    }

    public static synchronized void changed() {
        for (Runnable watcher : watchers) {
            new Handler(Looper.getMainLooper()).post(watcher);
        }
    }

    /**
     * Only one code is declared. The SDK's ErrorCode has many more, and nothing in this stub ever
     * passes any of them.
     */
    public enum ErrorCode {
        REJECTED_BY_BLACKLIST
    }

    public enum BlacklistStatus {
        IN_YOUR_BLACKLIST, NOT_IN_BLACKLIST
    }

    public interface ConnectionStatusListener {
        /**
         * Only three states are declared here. The SDK's enum also has states such as
         * NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT and TOKEN_INCORRECT, which this stub
         * never reports.
         */
        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED
        }

        void onChanged(ConnectionStatus status);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class BlacklistStatusCallback extends ResultCallback<BlacklistStatus> {
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }
}
