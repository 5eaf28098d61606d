/*
 * Robolectric tests for what a signed-in reader adds to an article or removes from it. One test
 * sends a recorded voice comment that goes through the draft upload queue; the other has an author
 * delete their own post. Each test starts the test server and signs in through the login screen
 * test's helper. Results are checked on the server itself through ZhiyueApi, polling with the
 * article test's idleUntil until the background work has landed.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivityTest.await;
import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivityTest.find;
import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivityTest.idleUntil;
import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComments;
import com.dormevio.zhiyue.android.service.draft.DestroyContribTask;
import com.dormevio.zhiyue.android.service.draft.DraftUploadService;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivityTest;

import org.apache.http.HttpException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContributionTest {
    private ZhiyueModel model;

    @Before
    public void signIn() throws Exception {
        TestServer.start();
        VipLoginActivityTest.signIn(new Intent(), "555-0101");
        model = ZhiyueApplication.getInstance().getZhiyueModel();
    }

    private static ArticleActivity open(String articleId) {
        return Robolectric.buildActivity(ArticleActivity.class,
                new Intent().putExtra(ArticleActivity.EXTRA_ARTICLE_ID, articleId)).setup().get();
    }

    @Test
    public void aRecordedVoiceCommentIsQueuedAndShowsUnderTheArticle() throws Exception {
        // Sending only queues a draft and asks for DraftUploadService. Robolectric records started
        // services but never runs them, so the test builds the service from the recorded intent
        // and calls startCommand itself.
        View root = open("art1").getWindow().getDecorView();
        tap(root, "Voice comment");
        tap(root, "Stop and send");
        assertEquals("已加入上传队列", ShadowToast.getTextOfLatestToast());
        Robolectric.buildService(DraftUploadService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // One builder is reused across polls so that the lambda and the assertion message share
        // it. After the comment appears, the draft list must also empty.
        StringBuilder comments = new StringBuilder();
        idleUntil(() -> comments(comments).indexOf("Alice: [voice 1s]") >= 0);
        assertTrue(comments.toString(), comments.indexOf("Alice: [voice 1s]") >= 0);
        idleUntil(() -> ZhiyueApplication.getInstance().getDraftManager().getAllDrafts().isEmpty());
        assertTrue(ZhiyueApplication.getInstance().getDraftManager().getAllDrafts().isEmpty());
    }

    /**
     * Rebuilds the whole comment listing from the server on each call, one "name: text" line per
     * comment, following each page's next cursor until it is null. An exception is written into
     * the builder instead, so the poll's condition stays false and the final assertion prints the
     * error.
     */
    private static StringBuilder comments(StringBuilder out) {
        out.setLength(0);
        try {
            String next = null;
            do {
                ArticleComments page = ZhiyueApi.getInstance().getArticleComments("art1", next);
                for (ArticleComment comment : page.getItems()) {
                    out.append(comment.getName()).append(": ").append(comment.getText()).append('\n');
                }
                next = page.getNext();
            } while (next != null);
        } catch (Exception e) {
            out.append(e);
        }
        return out;
    }

    @Test
    public void theAuthorDeletesTheirPostFromItsScreen() throws Exception {
        // The message of postArticle's reply carries the new article's id, which both the delete
        // screen and the later lookup use.
        String id = model.postArticle(null, "For sale: bike", "c1", "Bike", null, null, null, null, null).getMessage();
        ArticleActivity mine = open(id);
        tap(mine.getWindow().getDecorView(), "Delete my post");
        idleUntil(mine::isFinishing);
        assertEquals("deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(mine.isFinishing());
        try {
            ZhiyueApi.getInstance().requestArticle("articleId", id);
            fail();
        } catch (HttpException expected) {
            assertTrue(expected.getMessage().startsWith("404"));
        }

        // Another's article offers no delete; an unknown one answers the network error code.
        View other = open("art2").getWindow().getDecorView();
        // Waiting for a control that is always present makes sure the screen has loaded before the
        // delete button's absence is asserted. Checked before loading, the absence would hold
        // trivially.
        await(other, "Voice comment");
        assertNull(find(other, "Delete my post", false));
        // A one-element array holds the callback's result because a lambda can only capture
        // effectively final locals.
        ActionMessage[] answer = {null};
        new DestroyContribTask(model).setCallback(result -> answer[0] = result).execute((Object[]) new String[] {"nope"});
        idleUntil(() -> answer[0] != null);
        assertEquals(-1, answer[0].getCode());
    }
}
