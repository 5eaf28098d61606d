/*
 * Delivers the same article push through each third-party push receiver's test entry point and
 * checks that the shared pipeline posts one notification opening that article. Push work runs on
 * the main looper and on a single-thread executor, so notifications() drains both before reading
 * the NotificationManager. Token commits and error reports land on the replacement server and are
 * polled through await(). appInitCount is set to 1 before each test so pushes go straight through.
 * One test sets it to 0 to check that pushes and tokens wait and are replayed after
 * TaskScheduler.endInit.
 */
package com.dormevio.zhiyue.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.TaskScheduler;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;
import com.dormevio.zhiyue.server.ReplacementServer;
import com.google.gson.JsonElement;
import com.huawei.android.pushagent.PushReceiver;
import com.igexin.sdk.PushManager;
import com.umeng.message.UmengMessageService;
import com.umeng.message.m;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

/**
 * Each push channel from its receiver through the pipeline to a posted notification; the queue
 * before the app's init; each channel's token commit against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushChannelsTest {
    /**
     * Article push of type 0 with article id art1 and text Market day; the notification text and
     * the opening intent are checked against these values.
     */
    static final String ARTICLE = "{\"type\":0,\"aid\":\"art1\",\"msg\":\"Market day\"}";

    private ReplacementServer server;
    private ZhiyueApplication app;

    @Before
    public void start() {
        server = TestServer.start();
        app = ZhiyueApplication.getInstance();
        app.appInitCount.set(1);
    }

    /** The notifications posted once the pipeline and the main thread have run. */
    static List<Notification> notifications(Context context) throws Exception {
        // Three rounds, because work can pass from the executor to the main thread and back.
        // Submitting an empty task and waiting on it returns only after every task queued before
        // it on that single thread has run.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SingleThreadExecutorHolder.getInstance().getExecutor().submit(() -> { }).get();
        }
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private void assertArticlePosted() throws Exception {
        List<Notification> posted = notifications(app);
        // Exactly one, so a channel that posted twice, or not at all, fails here.
        assertEquals(1, posted.size());
        assertEquals("Market day", text(posted.get(0)));
        // The content intent must open ArticleActivity for art1, which shows the push's aid
        // reached the intent.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(ArticleActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("art1", opens.getStringExtra(ArticleActivity.EXTRA_ARTICLE_ID));
    }

    /** The rows that the server keeps in table, once condition holds of them. */
    private List<JsonElement> await(String table, int rows) throws InterruptedException {
        BooleanSupplier reached = () -> server.rows(table).size() >= rows;
        // Polls at most 500 rounds of 10 ms, about five seconds, idling the main looper between
        // reads. It returns the rows even if the count was never reached, leaving the caller's
        // assertion to fail.
        for (int i = 0; i < 500 && !reached.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A short extra wait lets a row written just after the count was reached, and its
        // main-thread follow-up, settle before the read.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        return server.rows(table).asList();
    }

    private static String field(JsonElement row, String name) {
        JsonElement value = row.getAsJsonObject().get(name);
        // A JSON null column comes back as Java null, which prints as null in the committed-token
        // strings.
        return value.isJsonNull() ? null : value.getAsString();
    }

    @Test
    public void baiduMessage() throws Exception {
        PushMessageReceiver.send(app, ARTICLE);
        assertArticlePosted();
    }

    @Test
    public void xiaomiTappedMessage() throws Exception {
        com.xiaomi.mipush.sdk.PushMessageReceiver.click(app, ARTICLE);
        assertArticlePosted();
    }

    @Test
    public void getuiServiceMessageIsPostedWithFeedback() throws Exception {
        PushManager.getInstance().transmit(app, ARTICLE, false);
        assertArticlePosted();
        List<String> feedback = PushManager.getInstance().getFeedback();
        assertTrue(feedback.get(feedback.size() - 1).endsWith("/90001"));
    }

    @Test
    public void getuiBroadcastMessage() throws Exception {
        PushManager.getInstance().transmit(app, ARTICLE, true);
        assertArticlePosted();
    }

    @Test
    public void huaweiOpenedPayload() throws Exception {
        HuaWeiEntryMessageActivity entry = Robolectric.buildActivity(HuaWeiEntryMessageActivity.class,
                new Intent(PushReceiver.ACTION_OPEN).putExtra("payload", ARTICLE)).setup().get();
        // The Huawei entry activity finishes itself after handing the payload to the pipeline.
        assertTrue(entry.isFinishing());
        assertArticlePosted();
    }

    @Test
    public void umengMessageIsAcknowledgedAndPosted() throws Exception {
        // Read before sending, so the check is relative to any acknowledgements already counted.
        int acknowledged = m.db(app).acknowledged();
        UmengMessageService.send(app, ARTICLE);
        assertArticlePosted();
        assertEquals(acknowledged + 1, m.db(app).acknowledged());
    }

    @Test
    public void pushesBeforeInitWaitAndAreReplayedOnce() throws Exception {
        // While the app is not initialised, four message pushes and a Baidu bind are held back:
        // nothing is posted and no token row exists.
        app.appInitCount.set(0);
        PushMessageReceiver.send(app, ARTICLE);
        PushMessageReceiver.bind(app, "baidu-token");
        com.xiaomi.mipush.sdk.PushMessageReceiver.click(app, ARTICLE);
        PushManager.getInstance().transmit(app, ARTICLE, false);
        PushManager.getInstance().transmit(app, ARTICLE, true);
        assertEquals(0, notifications(app).size());
        assertEquals(0, server.rows("pushTokens").size());

        app.appInitCount.set(1);
        // Ending init twice still replays the queue only once, giving four notifications rather
        // than eight, and the held token is committed.
        TaskScheduler.getInstance().endInit();
        TaskScheduler.getInstance().endInit();
        assertEquals(4, notifications(app).size());
        assertEquals("baidu-token", field(await("pushTokens", 1).get(0), "token"));
    }

    @Test
    public void eachChannelCommitsItsToken() throws Exception {
        PushMessageReceiver.bind(app, "b");
        com.xiaomi.mipush.sdk.PushMessageReceiver.register(app, "x");
        PushReceiver.token(app, "h");
        PushManager.getInstance().assignClientId(app, "g", false);
        PushManager.getInstance().assignClientId(app, "gb", true);
        // A TreeSet sorts the token=type pairs because the five commits may arrive in any order.
        // Baidu, Xiaomi and Huawei commit types 1, 2 and 3, and both Getui ids commit a null type.
        Set<String> committed = new TreeSet<>();
        for (JsonElement row : await("pushTokens", 5)) {
            committed.add(field(row, "token") + "=" + field(row, "type"));
        }
        assertEquals("[b=1, g=null, gb=null, h=3, x=2]", committed.toString());
        assertFalse(app.isGetLocalToken());
        assertFalse(app.isPushTokenFailed());
    }

    @Test
    public void refusedTokensAreReported() throws Exception {
        // Empty tokens from Xiaomi and Huawei count as refused. The local-token flag is reset
        // first so that the loop waits for the refusals to set it again, along with the failure
        // flag.
        com.xiaomi.mipush.sdk.PushMessageReceiver.register(app, "");
        PushReceiver.token(app, "");
        app.setGetLocalToken(false);
        for (int i = 0; i < 500 && !(app.isGetLocalToken() && app.isPushTokenFailed()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(app.isGetLocalToken());
        assertTrue(app.isPushTokenFailed());
    }

    @Test
    public void aMissingPayloadIsReportedAndPostsNothing() throws Exception {
        // A null payload posts nothing and produces a NULL_BUNDLE_PAYLOAD row in the push reports.
        PushManager.getInstance().transmit(app, null, false);
        assertEquals(0, notifications(app).size());
        assertEquals("NULL_BUNDLE_PAYLOAD", field(await("pushReports", 1).get(0), "error"));
    }
}
