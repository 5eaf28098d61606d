/*
 * Static façade over the RongCloud IM SDK for this app. init registers the four custom message
 * types with their view providers, and connect opens the IM session with one round of token
 * renewal. The remaining methods open chat screens or forward conversation, blacklist and
 * user-info operations to RongIM. currentImToken is the only shared state: connect sets it, and
 * logout and connect failures clear it, so repeated connects with the same token are skipped. The
 * conversation and blacklist helpers act only while the SDK reports CONNECTED; otherwise they
 * return without calling their callbacks.
 */
package com.dormevio.zhiyue.android.utils.im;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.DataMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ApiTask;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongCloudWrapper {
    /**
     * Holds the last token passed to connect; a repeat call with the same token does nothing until
     * logout, or that token's connect failing, resets this value.
     */
    static String currentImToken;

    /**
     * Initializes the SDK and registers each custom message type paired with its item provider, so
     * messages of that type are drawn by the matching provider.
     */
    static public void init(Context mContext, boolean isMainProcess) {
        RongIM.init(mContext);
        // 注册自定义消息体
        RongIM.registerMessageType(CustomizeMessage.class);
        RongIM.registerMessageTemplate(new CustomizeMessageItemProvider());
        RongIM.registerMessageType(Customize2Message.class);
        RongIM.registerMessageTemplate(new Customize2MessageItemProvider());

        RongIM.registerMessageType(Customize3ImageTextMessage.class);
        RongIM.registerMessageTemplate(new Customize3ImageTextMessageItemProvider());

        RongIM.registerMessageType(Customize3OnlyTextMessage.class);
        RongIM.registerMessageTemplate(new Customize3OnlyTextMessageItemProvider());


        if (!isMainProcess) {
            RongCloudEvent.init(mContext);
        }
    }

    /**
     * Result of a connect attempt: onFailed covers SDK errors, a failed token renewal and a token
     * rejected when no further renewal is allowed.
     */
    public interface ConnectCallback {
        public void onSuccess();

        public void onFailed();
    }

    /**
     * The public entry allows one token renewal if the token is rejected.
     */
    static public void connect(String imToken, final User user, final ConnectCallback callback) {
        connect(imToken, user, true, callback);
    }

    /**
     * isReNew controls whether a rejected token triggers a renewal. The retry passes false, so a
     * token rejected twice fails instead of looping.
     */
    static void connect(final String imToken, final User user, final boolean isReNew, final ConnectCallback callback) {
        // A skipped call never reaches the callback, so a caller reusing the current token gets
        // neither success nor failure.
        if (!StringUtils.equals(currentImToken, imToken)) {
            RongIM.connect(imToken, new RongIMClient.ConnectCallback() {

                /**
                 * 连接融云成功
                 * @param userid 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    Log.i("RongCloud connect", "onSuccess");
                    // After a successful connect, RongCloudEvent sets its connection listener
                    // before the caller is told.
                    RongCloudEvent.getInstance().setConnectedListener();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.i("RongCloud connect", "onError" + ((errorCode != null) ? errorCode.toString() : ""));
                    // Cleared only if currentImToken still holds this attempt's token, so an older
                    // failure does not undo a newer connect with a different token.
                    if (StringUtils.equals(currentImToken, imToken)) {
                        currentImToken = "";
                    }
                    if (callback != null) {
                        callback.onFailed();
                    }
                }

                /**
                 * token 失败
                 */
                @Override
                public void onTokenIncorrect() {
                    Log.i("RongCloud connect", "onTokenIncorrect");
                    // With renewal allowed, a fresh token is fetched from the app server.
                    // Meanwhile currentImToken keeps the rejected token, so calls with it are
                    // still skipped.
                    if (isReNew) {
                        // 重新获取 token 后，再次进行连接.
                        new ApiTask<DataMessage>() {

                            @Override
                            protected void query(ApiTask<DataMessage>.ResultHolder holder)
                                    throws Exception {
                                holder.result = ZhiyueApplication.instance.getZhiyueModel().reNewUserImToken();
                            }
                        }.setCallback(new ApiTask.ApiCallback<DataMessage>() {

                            @Override
                            public void onBegin() {
                            }

                            @Override
                            public void handle(Exception e, final DataMessage message, int what) {
                                // Renewal counts as failed when there is no response, a non-zero
                                // code, or blank token data.
                                if (message == null || message.getCode() != 0 || !StringUtils.isNotBlank(message.getData())) {
                                    Log.i("RongCloud connect", "reNewUserImToken fail");
                                    if (StringUtils.equals(currentImToken, imToken)) {
                                        currentImToken = "";
                                    }
                                    if (callback != null) {
                                        callback.onFailed();
                                    }
                                } else {
                                    Log.i("RongCloud connect", "reNewUserImToken success" + message.getData());
                                    // 延迟 3s 后用新 token 重连
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            connect(message.getData(), user, false, callback);
                                        }
                                    }, 3000);
                                }
                            }
                        }).execute();
                    } else {
                        // The token was rejected with no renewal allowed: the callback fails while
                        // currentImToken still holds this token.
                        if (callback != null) {
                            callback.onFailed();
                        }
                        Log.i("RongCloud connect", "onTokenIncorrect failed");
                    }
                }
            });
            // Recorded as soon as connect is issued, not on success, so a second call with this
            // token is ignored while the first is pending or after it connects.
            currentImToken = imToken;
        }
    }

    /**
     * 退出登录并清空当前 token
     */
    static public void logout() {
        RongIM.getInstance().logout();
        // Clearing the token lets a later connect with the same token proceed.
        currentImToken = "";
    }

    /**
     * 启动聊天列表
     */
    static public void startChattingList(Context mContext) {
        // Screen launches are skipped silently when no RongIM instance is available.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().startConversationList(mContext);
        }
    }

    /**
     * 启动私聊窗口
     */
    static public void startPrivateChatting(Context mContext, String hxCloudId, String title) {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().startPrivateChat(mContext, hxCloudId, title);
        }
    }

    /**
     * 启动私聊窗口
     */
    static public void startPrivateChatting(final Context mContext, final String hxCloudId, final String title, final String pid, final String type) {
        //传递给服务器
        new ApiTask<String>() {
            @Override
            protected void query(ApiTask<String>.ResultHolder holder) throws Exception {
                //发起私信人id
                ZhiyueModel zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();
                // Reports the current user, the chat target, pid and type to the server through
                // addTalkPost; the result is not read.
                String userId = zhiyueModel.getUserId();
                //私信对象id 文章id类型
                zhiyueModel.addTalkPost(userId, hxCloudId, pid, type);
            }
        }.execute();


        // The chat opens at once without waiting for the server call above, so the screen appears
        // even if recording the talk post fails.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().startPrivateChat(mContext, hxCloudId, title);
        }
    }

    /**
     * 启动群聊窗口
     */
    static public void startGroupChatting(Context mContext, String hxCloudId,
                                          String title) {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().startGroupChat(mContext, hxCloudId, title);
        }
    }

    /**
     * 设置消息提醒
     */
    static public void setConversationNotificationStatus(Conversation.ConversationType mConversationType,
                                                         String mTargetId, Conversation.ConversationNotificationStatus status,
                                                         RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> mCallback) {
        //获取当前的连接状态
        if (RongIM.getInstance().getCurrentConnectionStatus()
                .equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            // Skipped entirely unless connected, and the callback is then never invoked, so a
            // caller waiting on it gets no reply.
            RongIM.getInstance().setConversationNotificationStatus(
                    mConversationType, mTargetId, status, mCallback);
        }
    }

    /**
     * 获取消息提醒状态
     */
    static public void getConversationNotificationStatus(Conversation.ConversationType mConversationType, String mTargetId,
                                                         RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> mCallback) {
        //获取当前的连接状态
        if (RongIM.getInstance().getCurrentConnectionStatus()
                .equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            RongIM.getInstance().getConversationNotificationStatus(mConversationType, mTargetId, mCallback);
        }
    }

    /**
     * 清除会话消息
     */
    static public void clearMessages(Conversation.ConversationType mConversationType, String mTargetId,
                                     RongIMClient.ResultCallback<Boolean> mCallback) {
        //获取当前的连接状态
        if (RongIM.getInstance().getCurrentConnectionStatus()
                .equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            // The same connected-only rule applies: nothing is cleared and the callback is not
            // called while disconnected.
            RongIM.getInstance().clearMessages(mConversationType, mTargetId, mCallback);
        }
    }

    /**
     * 在黑名单加入或者删除用户
     */
    static public void addBlack(final String targetId, boolean isBlack, final RongIMClient.OperationCallback callback) {
        if (RongIM.getInstance().getCurrentConnectionStatus()
                .equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {// 当前的连接状态
            // Adding goes straight to the SDK; removing first looks up the current blacklist
            // status.
            if (isBlack) {
                RongIM.getInstance().addToBlacklist(targetId, callback);
            } else {
                RongIMClient.BlacklistStatusCallback operationCallback = new RongIMClient.BlacklistStatusCallback() {
                    @Override
                    public void onSuccess(RongIMClient.BlacklistStatus status) {
                        // Removal happens only for a user in this account's blacklist; any other
                        // status ends without calling the callback.
                        if (status == RongIMClient.BlacklistStatus.IN_YOUR_BLACKLIST) {
                            RongIM.getInstance().removeFromBlacklist(targetId, callback);
                        }

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // Errors from the status lookup are passed to the caller's callback when
                        // one is given.
                        if (callback != null) {
                            callback.onError(errorCode);
                        }
                    }
                };
                RongIM.getInstance().getBlacklistStatus(targetId, operationCallback);
            }
        }
    }

    /**
     * 刷新用户信息缓存
     *
     * @param hxCloudId -- hxCloudId
     * @param name      -- 名字
     * @param head      -- 头像
     */
    public static void refreshUserInfoCache(String hxCloudId, String name, Uri head) {
        // Puts a new UserInfo with this id, name and portrait URI into the SDK's user info cache.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(hxCloudId, name, head));
    }

}
