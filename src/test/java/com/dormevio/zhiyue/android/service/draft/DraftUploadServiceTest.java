/*
 * Runs DraftUploadService the way the system would, against the test server after signing in by
 * phone, and follows a draft from the queue to either the feed or the failed list. enqueue sends a
 * start command, which runService then delivers to a freshly built service. Successful uploads
 * appear in the c1 feed and drop out of DraftManager. Failures stay counted, show a notification
 * with the reason, and can be sent again from DraftListActivity with a retry extra.
 */
package com.dormevio.zhiyue.android.service.draft;

import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivityTest.idleUntil;
import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivityTest.find;
import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Process;

import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.draft.ArticleDraft;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.view.activity.common.DraftListActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DraftUploadServiceTest {
    private Application app;

    @Before
    public void signIn() throws Exception {
        TestServer.start();
        VipLoginActivityTest.signIn(new Intent(), "555-0101");
        app = RuntimeEnvironment.getApplication();
    }

    /** A PNG image file of the given side. */
    public static String image(int side) throws Exception {
        // Written to the app's cache directory as a real PNG, so the service reads and uploads an
        // actual decodable file.
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Runs the service for the start command that the app sent, as the system would. */
    static void runService(Application app) {
        // Takes the start intent the app sent, creates the service and delivers that intent with
        // flags 0 and start id 1; each enqueue needs its own call.
        Robolectric.buildService(DraftUploadService.class, shadowOf(app).getNextStartedService()).create()
                .startCommand(0, 1);
    }

    @Test
    public void aQueuedArticleUploadsItsImagesThenPostsWithTheirMarkers() throws Exception {
        ArticleDraft draft = new ArticleDraft("c1", "Lost cat", "Grey cat near the park\n",
                Arrays.asList(new ImageDraftImpl(image(40)), new ImageDraftImpl(image(1600))));
        DraftUploadService.enqueue(app, draft, false);
        // Enqueuing only queues the draft: the toast reports the queue, and nothing is uploaded
        // until runService.
        assertEquals("已加入上传队列", ShadowToast.getTextOfLatestToast());
        runService(app);

        String[] feed = {null};
        idleUntil(() -> (feed[0] = feed()).contains("Lost cat"));
        // Pulls the id that precedes the Lost cat title out of the feed JSON, so the full article
        // can be fetched.
        String id = feed[0].replaceAll("(?s).*?\"id\":\"([^\"]+)\",\"title\":\"Lost cat\".*", "$1");
        String article = ZhiyueApi.getInstance().requestArticle("articleId", id);
        // The body text is followed by one image marker per upload, in the draft's order.
        assertTrue(article, article.contains("Grey cat near the park\\n[image=img1]\\n[image=img2]\\n"));
        idleUntil(() -> ZhiyueApplication.getInstance().getDraftManager().getAllDrafts().isEmpty());
        assertTrue(ZhiyueApplication.getInstance().getDraftManager().getAllDrafts().isEmpty());
    }

    @Test
    public void aFailedImageUploadKeepsTheDraftFailedAndCountedAndTheDraftBoxSendsItAgain() throws Exception {
        // Points at a file that is never created, so the image upload fails.
        String missing = new File(app.getCacheDir(), "missing.png").getPath();
        DraftManager drafts = ZhiyueApplication.getInstance().getDraftManager();
        DraftUploadService.enqueue(app, new ArticleDraft("c1", "Bad pic", "text",
                Arrays.asList(new ImageDraftImpl(missing))), false);
        runService(app);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for the failure notification with tag 10001 and id 10001. The draft then counts as
        // one failure whose reason begins with the missing path and is also the notification text,
        // and the article never reaches the feed.
        idleUntil(() -> shadowOf(notifications).getNotification("10001", 10001) != null);
        assertEquals(1, drafts.getDraftCount());
        Draft failed = drafts.getAllDrafts().get(0);
        assertEquals(UploadStat.UPLOAD_FAILED, failed.getUploadStat());
        assertTrue(failed.getReason(), failed.getReason().startsWith(missing));
        assertEquals(failed.getReason(), shadowOf(notifications).getNotification("10001", 10001).extras
                .getString(Notification.EXTRA_TEXT));
        assertFalse(feed().contains("Bad pic"));

        // The draft box lists it with its reason; a tap sends it again, which fails again: still one.
        DraftListActivity list = Robolectric.setupActivity(DraftListActivity.class);
        assertNotNull(find(list.getWindow().getDecorView(), "Failed uploads: 1", false));
        // The row label joins title and reason with a middle dot; tapping it queues the draft
        // again with retry set.
        tap(list.getWindow().getDecorView(), "Bad pic · " + failed.getReason());
        assertTrue(shadowOf(app).peekNextStartedService().getBooleanExtra("retry", false));
        // Cancelling first makes the wait below see the retry's own notification rather than the
        // earlier one.
        notifications.cancelAll();
        runService(app);
        idleUntil(() -> shadowOf(notifications).getNotification("10001", 10001) != null);
        assertEquals(1, drafts.getDraftCount());
        assertEquals(1, drafts.getAllDrafts().size());

        // Leaving the app stops the service and takes the notification away.
        ZhiyueApplication.getInstance().exitApp();
        assertNull(shadowOf(notifications).getNotification("10001", 10001));
        assertEquals(DraftUploadService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aBackgroundTaskRunsAtBackgroundPriority() {
        int[] priority = {0};
        // run is called directly on the test thread, so the priority read inside execute is the
        // one run set on that thread.
        new BackgroundTask() {
            @Override
            public void execute() {
                priority[0] = Process.getThreadPriority(Process.myTid());
            }
        }.run();
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, priority[0]);
    }

    /**
     * Returns the exception's text instead of throwing, so a failed request only makes a contains
     * check false while polling.
     */
    private static String feed() {
        try {
            return ZhiyueApi.getInstance().requestClipItems("c1", null, null, null);
        } catch (Exception e) {
            return e.toString();
        }
    }
}
