/*
 * Drives the instant-messaging layer under Robolectric against a replacement server that is
 * started fresh before each test. Tests sign in through the VIP login flow, then wait until RongIM
 * reports the expected current user before they touch any chat. RongCloudWrapper calls start chat
 * screens from a bare helper activity; opened() builds each screen from the intent that activity
 * recorded and idles the main looper so its fragment renders. Messages are injected with
 * RongIMClient.deliver before sign-in, so they already sit in the conversations when a screen
 * opens. Push tests drain the main looper and the single-thread executor in turn before they read
 * the notification manager.
 */
package com.dormevio.zhiyue.android.utils.im;

import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivityTest.await;
import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.service.SingleThreadExecutorHolder;
import com.dormevio.zhiyue.android.utils.TaskScheduler;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingActivity;
import com.dormevio.zhiyue.android.view.activity.common.UserProfileActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivityTest;
import com.dormevio.zhiyue.android.view.navigation.SquareSectionTest;
import com.dormevio.zhiyue.server.ReplacementServer;
import com.google.gson.JsonObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.push.notification.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The IM: its init, connection, chat screens, conversation settings, article card and pushes. */
@RunWith(RobolectricTestRunner.class)
public class RongCloudTest {
    /**
     * A private message from u1 to u2 of type CustomizeMessage, written as colon-separated fields
     * followed by JSON. Its extra field is itself an escaped JSON string carrying article id art1
     * and title "Market day", which the list, clear, block and card tests look for as on-screen
     * text.
     */
    static final String CARD = "u1:private:u2:CustomizeMessage:{\"content\":\"An article for you\","
            + "\"extra\":\"{\\\"id\\\":\\\"art1\\\",\\\"title\\\":\\\"Market day\\\"}\"}";

    /**
     * Started anew in start() before every test. A test that stops it must start it again, and
     * reassigning the field keeps it pointing at the running instance.
     */
    private ReplacementServer server;
    private ZhiyueApplication app;
    /**
     * Its recorded starts show which screen a RongCloudWrapper call opened. Every start in a test
     * goes through this one activity, so consecutive opened() calls pair up with consecutive
     * starts.
     */
    private Activity from;

    @Before
    public void start() {
        server = TestServer.start();
        app = ZhiyueApplication.getInstance();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The IM connection is set up after the login itself completes, so this blocks until the IM
     * reports userId as current; callers can then assert on connection state at once.
     */
    private static void signIn(String phone, String userId) throws Exception {
        VipLoginActivityTest.signIn(new Intent(), phone);
        SquareSectionTest.await(() -> userId.equals(RongIM.getInstance().getCurrentUserId()));
    }

    /** The screen that the last start from the test's activity opened, once its fragment shows. */
    private ChattingActivity opened() {
        // getNextStartedActivity removes the intent it returns. If no new start was recorded it
        // gives null, and the getComponent call fails the test.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), next.getComponent().getClassName());
        ChattingActivity screen = Robolectric.buildActivity(ChattingActivity.class, next).setup().get();
        // Idling runs the posted work that creates the conversation fragment and its message
        // views, before find() searches them for text.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void initRegistersEachMessageTypeWithItsProvider() {
        // An empty instance of each message type is built only to look up the provider registered
        // for its class; each type must map to its own provider.
        assertEquals(CustomizeMessageItemProvider.class, RongIM.getProvider(new CustomizeMessage()).getClass());
        assertEquals(Customize2MessageItemProvider.class, RongIM.getProvider(new Customize2Message()).getClass());
        assertEquals(Customize3ImageTextMessageItemProvider.class,
                RongIM.getProvider(new Customize3ImageTextMessage()).getClass());
        assertEquals(Customize3OnlyTextMessageItemProvider.class,
                RongIM.getProvider(new Customize3OnlyTextMessage()).getClass());
    }

    @Test
    public void signInConnectsTheUserAndASecondSignInEndsTheFirstSession() throws Exception {
        signIn("555-0101", "u1");
        assertEquals(ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
        assertEquals("Alice", RongIM.nameOf("u1"));

        // Cleared so that the first RongCloudEvent entry afterwards belongs to the second sign-in.
        // Switching to u3 must log the drop of u1's connection first.
        ShadowLog.clear();
        signIn("555-0103", "u3");
        assertEquals(ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
        assertEquals("connection DISCONNECTED", ShadowLog.getLogsForTag("RongCloudEvent").get(0).msg);
    }

    @Test
    public void anIncorrectTokenIsRenewedFromTheServerThenConnects() throws Exception {
        signIn("555-0102", "u2");
        // The second users row is taken as u2's. After sign-in its stored token must differ from
        // the expired one and resolve back to u2, which shows the renewed token was written to the
        // server.
        JsonObject bob = server.rows("users").get(1).getAsJsonObject();
        assertNotEquals("im-u2-expired", bob.get("imToken").getAsString());
        assertEquals("u2", RongIMClient.userOfToken(bob.get("imToken").getAsString()));
    }

    @Test
    public void aConnectWhoseRenewalFailedOnTheNetworkConnectsWhenTriedAgain() throws Exception {
        signIn("555-0102", "u2");
        // A one-element array, so the anonymous callback can set a flag that the await lambda
        // reads.
        boolean[] failed = {false};
        RongCloudWrapper.ConnectCallback callback = new RongCloudWrapper.ConnectCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed() {
                failed[0] = true;
            }
        };
        // With the server down the token renewal cannot succeed, so connect must end in onFailed.
        // The finally restarts the server even if the wait fails, so the next steps and tests have
        // one.
        server.stop();
        try {
            RongCloudWrapper.connect("im-u2-expired", null, callback);
            SquareSectionTest.await(() -> failed[0]);
        } finally {
            server = TestServer.start();
        }
        // The same expired token, retried once the server is back: renewal now succeeds, so the
        // earlier failure left nothing that blocks a later connect.
        RongCloudWrapper.connect("im-u2-expired", null, callback);
        SquareSectionTest.await(() -> "u2".equals(RongIM.getInstance().getCurrentUserId()));
    }

    @Test
    public void theChattingEntryListsConversationsWhichOpenTheirChats() throws Exception {
        // Delivered before sign-in, so the conversation with u2 is already listed when the list
        // screen opens.
        RongIMClient.deliver(CARD);
        signIn("555-0101", "u1");
        RongCloudWrapper.startChattingList(from);
        ChattingActivity list = opened();
        assertEquals("An article for you", find(root(list), "An article for you", false).getText().toString());
        ((View) find(root(list), "u2", false).getParent()).performClick();
        // The clicked row is the parent of the text view showing u2. The chat it starts must carry
        // u2 as the targetId query parameter of its data URI.
        assertEquals("u2", shadowOf(list).getNextStartedActivity().getData().getQueryParameter("targetId"));

        // The form with an article id and a type also posts a talkPosts row to the server. The
        // test waits for that row instead of asserting at once.
        RongCloudWrapper.startPrivateChatting(from, "u3", "Carol", "art1", "1");
        assertEquals("Carol", opened().getTitle());
        SquareSectionTest.await(() -> server.rows("talkPosts").size() == 1);
        JsonObject report = server.rows("talkPosts").get(0).getAsJsonObject();
        // The four fields are joined into one string, so a single assertion shows the whole
        // report.
        assertEquals("u1 u3 art1 1", report.get("userId").getAsString() + " " + report.get("targetId").getAsString()
                + " " + report.get("pid").getAsString() + " " + report.get("type").getAsString());

        RongCloudWrapper.startGroupChatting(from, "g1", "Neighbours");
        ChattingActivity group = opened();
        assertEquals(Uri.parse("rong://com.dormevio.zhiyue.android/conversation/group?targetId=g1&title=Neighbours"),
                group.getIntent().getData());
        // The block control is hidden in group chats; the next test uses it in a private chat.
        assertFalse(group.findViewById(R.id.chatting_block).isShown());
    }

    @Test
    public void conversationSettingsMuteClearAndBlock() throws Exception {
        RongIMClient.deliver(CARD);
        signIn("555-0101", "u1");
        // A user's profile starts the private chat with the user.
        Robolectric.buildActivity(UserProfileActivity.class, new Intent().putExtra(UserProfileActivity.EXTRA_USER_ID, "u2"))
                .setup().get().findViewById(R.id.profile_chat).performClick();
        ChattingActivity chat = opened();
        // Muting must set u2's private conversation to do-not-disturb in the IM's own conversation
        // record, not only on screen.
        chat.findViewById(R.id.chatting_mute).performClick();
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, "u2").getNotificationStatus());

        chat.findViewById(R.id.chatting_clear).performClick();
        // Idled so the cleared message list redraws before the test checks that the card text is
        // gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(root(chat), "Market day", false));

        chat.findViewById(R.id.chatting_block).performClick();
        assertEquals("Blocked", ShadowToast.getTextOfLatestToast());
        // deliver returns false while u2 is blocked and true again after unblocking. The card
        // delivered after unblocking must then appear on the open screen.
        assertFalse(RongIMClient.deliver(CARD));
        chat.findViewById(R.id.chatting_unblock).performClick();
        assertEquals("Unblocked", ShadowToast.getTextOfLatestToast());
        assertTrue(RongIMClient.deliver(CARD));
        await(root(chat), "Market day");
    }

    @Test
    public void theArticleCardShowsItsTitleAndOpensTheArticleWithItsLog() throws Exception {
        RongIMClient.deliver(CARD);
        // A text-only article card from u1 to u3, so the chat with Carol shows a title without an
        // image.
        RongIMClient.deliver("u1:private:u3:Customize3OnlyTextMessage:{\"content\":\"Works\","
                + "\"extra\":\"{\\\"id\\\":\\\"art2\\\",\\\"title\\\":\\\"Road works\\\"}\"}");
        signIn("555-0101", "u1");
        RongCloudWrapper.startPrivateChatting(from, "u3", "Carol");
        View onlyText = root(opened());
        await(onlyText, "Road works");
        // The text-only card keeps the image view hidden, while the CustomizeMessage card below
        // shows it.
        assertFalse(onlyText.findViewById(R.id.iv_icm_img).isShown());

        RongCloudWrapper.startPrivateChatting(from, "u2", "Bob");
        ChattingActivity chat = opened();
        assertTrue(chat.findViewById(R.id.iv_icm_img).isShown());
        // Cleared so that the first ActionLog entry is the one the card click writes, carrying
        // art1 and 0.
        ShadowLog.clear();
        ((View) find(root(chat), "Market day", false).getParent()).performClick();
        Intent article = shadowOf(chat).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("art1", article.getStringExtra(ArticleActivity.EXTRA_ARTICLE_ID));
        assertEquals("article [art1, 0]", ShadowLog.getLogsForTag("ActionLog").get(0).msg);
    }

    @Test
    public void anImPushBeforeInitWaitsThenBecomesAChatNotification() throws Exception {
        // With the init count at 0 the push must be held back, so nothing is posted yet.
        app.appInitCount.set(0);
        PushMessageReceiver.send(app, "{\"conversationType\":\"GROUP\",\"senderId\":\"u2\",\"senderName\":\"Bob\","
                + "\"targetId\":\"g1\",\"pushContent\":\"Hello\"}");
        assertTrue(notifications().isEmpty());

        // Raising the count and ending init in TaskScheduler must release the held push as one
        // group-chat notification.
        app.appInitCount.set(1);
        TaskScheduler.getInstance().endInit();
        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        // The notification text joins the sender name and the push content with a colon.
        assertEquals("Bob:Hello", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /**
     * A push can pass back and forth between the main looper and the single-thread executor. Each
     * of the three rounds idles the looper, then waits on an empty task, which on a single thread
     * runs only after everything queued before it. Only after that are the posted notifications
     * read.
     */
    private List<Notification> notifications() throws Exception {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SingleThreadExecutorHolder.getInstance().getExecutor().submit(() -> { }).get();
        }
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
