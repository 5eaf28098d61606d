/*
 * Stand-in for the RongCloud IM SDK's kit. It connects to the IM server's side in memory
 * (RongIMClient) with a token that server issued, keeps the connection's status and the user
 * cache, shows the registered message types through their item providers, and opens its screens
 * as the kit does: the app's activity that declares the screen's rong://<package>/ address
 * (conversationlist, or conversation/private|group with targetId and title) hosts its fragment.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {
    private static RongIM instance;
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> providers = new HashMap<Class<?>, IContainerItemProvider.MessageProvider<?>>();
    private static final Map<String, UserInfo> users = new HashMap<String, UserInfo>();
    private static RongIMClient.ConnectionStatusListener statusListener;

    private String userId;
    private ConnectionStatus status = ConnectionStatus.DISCONNECTED;

    public static void init(Context context) {
        instance = new RongIM();
        providers.clear();
        users.clear();
        statusListener = null;
        RongIMClient.reset();
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        providers.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    /** The provider that shows content's type. */
    @SuppressWarnings("unchecked")
    public static IContainerItemProvider.MessageProvider<MessageContent> getProvider(MessageContent content) {
        return (IContainerItemProvider.MessageProvider<MessageContent>) providers.get(content.getClass());
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** Connects with the token, answering on the main thread: the token's user, or an incorrect token. */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        final RongIM im = instance;
        im.setStatus(ConnectionStatus.CONNECTING);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                im.userId = RongIMClient.userOfToken(token);
                im.setStatus(im.userId == null ? ConnectionStatus.DISCONNECTED : ConnectionStatus.CONNECTED);
                if (im.userId == null) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(im.userId);
                }
            }
        });
    }

    private void setStatus(ConnectionStatus status) {
        this.status = status;
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
        RongIMClient.changed();
    }

    public void logout() {
        userId = null;
        setStatus(ConnectionStatus.DISCONNECTED);
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** The connected user's id, or null. */
    public String getCurrentUserId() {
        return userId;
    }

    public void startConversationList(Context context) {
        start(context, "conversationlist", null, null);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        start(context, "conversation/private", targetId, title);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        start(context, "conversation/group", targetId, title);
    }

    /** Opens the screen of path; the intent names the activity the system resolves it to. */
    private static void start(Context context, String path, String targetId, String title) {
        Uri.Builder uri = Uri.parse("rong://" + context.getPackageName() + "/" + path).buildUpon();
        if (targetId != null) {
            uri.appendQueryParameter("targetId", targetId).appendQueryParameter("title", title == null ? "" : title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build()).setPackage(context.getPackageName());
        ResolveInfo screen = context.getPackageManager().resolveActivity(intent, 0);
        if (screen != null) {
            intent.setClassName(screen.activityInfo.packageName, screen.activityInfo.name);
        }
        context.startActivity(intent);
    }

    /** The connected user's conversation. */
    public Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return RongIMClient.conversation(userId, type, targetId);
    }

    /**
     * This callback and the others below run at once on the calling thread and never get onError.
     * The SDK answers such calls asynchronously.
     */
    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        getConversation(type, targetId).setNotificationStatus(status);
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        callback.onSuccess(getConversation(type, targetId).getNotificationStatus());
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        getConversation(type, targetId).getMessages().clear();
        RongIMClient.changed();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void addToBlacklist(String targetId, RongIMClient.OperationCallback callback) {
        RongIMClient.blacklist(userId).add(targetId);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void removeFromBlacklist(String targetId, RongIMClient.OperationCallback callback) {
        RongIMClient.blacklist(userId).remove(targetId);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void getBlacklistStatus(String targetId, RongIMClient.BlacklistStatusCallback callback) {
        callback.onSuccess(RongIMClient.blacklist(userId).contains(targetId)
                ? RongIMClient.BlacklistStatus.IN_YOUR_BLACKLIST : RongIMClient.BlacklistStatus.NOT_IN_BLACKLIST);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
        RongIMClient.changed();
    }

    /** The name the user cache holds for id, or id. */
    public static String nameOf(String id) {
        UserInfo user = users.get(id);
        return user == null || user.getName() == null ? id : user.getName();
    }
}
