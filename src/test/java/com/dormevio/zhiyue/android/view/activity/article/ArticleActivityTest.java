/*
 * Robolectric tests that drive the article screen against the local test server and check what it
 * shows. Each test starts the server, opens ArticleActivity with an article id extra, and then
 * works only through visible text: await waits on the main looper until a text appears, tap clicks
 * a clickable view found by its exact text, and toast reads the latest toast. The search helper
 * find and the polling helper idleUntil are public and static because the contribution and post
 * tests import them. The last test skips the screen and calls ArticleDetailService directly on the
 * application's model.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.service.ArticleDetailService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {
    private ZhiyueModel model;

    /**
     * Polls at most 500 times, sleeping 10 ms and then running every queued main-looper task, so
     * background work gets about five seconds to post its results. It returns without error when
     * time runs out, so callers assert afterwards and that assertion supplies the failure message.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The shown text view showing text (a clickable one when asked), or null. */
    public static TextView find(View view, String text, boolean clickable) {
        // A match needs isShown, which is false when this view or any ancestor is hidden, and
        // exact text equality. With clickable false any such view matches. The tree is searched
        // depth first, parent before children, and the first match wins.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)
                && (view.isClickable() || !clickable)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text, clickable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits for any matching view, then asserts, so a timeout fails with the awaited text as its
     * message.
     */
    public static void await(View root, String text) throws InterruptedException {
        idleUntil(() -> find(root, text, false) != null);
        assertNotNull(text, find(root, text, false));
    }

    /**
     * Only clickable matches count, so a plain label with the same text as a button is passed
     * over.
     */
    public static void tap(View root, String text) throws InterruptedException {
        idleUntil(() -> find(root, text, true) != null);
        find(root, text, true).performClick();
    }

    /**
     * Resetting after the read makes the next call wait for a fresh toast. Without the reset, a
     * second call would return at once with the old text, and the repeated grab in the packet test
     * would read the wrong toast.
     */
    private static String toast() throws InterruptedException {
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /**
     * setup() runs the activity through create, start and resume, so the screen is resumed and
     * visible when this returns.
     */
    private static ActivityController<ArticleActivity> open(String articleId) {
        return Robolectric.buildActivity(ArticleActivity.class,
                new Intent().putExtra(ArticleActivity.EXTRA_ARTICLE_ID, articleId)).setup();
    }

    /**
     * The model comes from the application singleton, so model-level assertions see the same
     * caches that the screen fills.
     */
    @Before
    public void startServer() {
        TestServer.start();
        model = ZhiyueApplication.getInstance().getZhiyueModel();
    }

    @Test
    public void articleShowsItsOptionsAgreesCommentsAndReplies() throws Exception {
        // Tapping the more link grows the agreed line from two names to three and then hides the
        // link. The comments work the same way, and tapping one comment reveals its replies under
        // the arrow prefix.
        ActivityController<ArticleActivity> controller = open("art1");
        View root = controller.get().getWindow().getDecorView();
        await(root, "The market opens at 8 on Saturday.");

        tap(root, "I'll come");
        assertEquals("See you at the market", toast());

        await(root, "Agreed: Bob, Carol");
        tap(root, "More who agreed");
        await(root, "Agreed: Bob, Carol, Alice");
        assertNull(find(root, "More who agreed", false));

        tap(root, "More comments");
        await(root, "Alice: Bring bags");
        assertNull(find(root, "More comments", false));
        tap(root, "Bob: Will there be cheese?");
        await(root, "↳ Carol: And goat cheese");
        assertNotNull(find(root, "↳ Alice: Yes, three stands", false));

        // Leaving the article drops its cached agrees.
        assertNotNull(model.getAgreeUsersManager().getAgreeUsersMeta("art1"));
        controller.pause().stop().destroy();
        assertNull(model.getAgreeUsersManager().getAgreeUsersMeta("art1"));
    }

    @Test
    public void theTabloidShowsItsIssuesPastIssuesAndArticles() throws Exception {
        // Each tap waits until its target shows, so the tabloid, the past issues, the issue and
        // the article are reached in that order.
        ArticleActivity activity = open("art1").get();
        View root = activity.getWindow().getDecorView();
        tap(root, "Read the tabloid");
        await(root, "New library hours");
        tap(root, "Past issues");
        tap(root, "Weekly 1");
        tap(root, "Spring clean-up");

        // The tabloid article opens as a new ArticleActivity whose intent carries the tabloid
        // flag. The test builds that activity from the same intent, so it follows exactly what the
        // tap requested.
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertTrue(article.getBooleanExtra(ArticleActivity.EXTRA_TABLOID, false));
        await(Robolectric.buildActivity(ArticleActivity.class, article).setup().get().getWindow().getDecorView(),
                "Bring gloves to the park on Sunday.");
    }

    @Test
    public void aSignedInReaderGrabsThePacketOnce() throws Exception {
        // The token is set on the API client directly rather than through sign-in. The second grab
        // of the same packet gets a different toast.
        ZhiyueApi.getInstance().setToken("token-u1");
        View root = open("art2").get().getWindow().getDecorView();
        tap(root, "Grab the packet");
        assertEquals("Packet grabbed", toast());
        tap(root, "Grab the packet");
        assertEquals("Already grabbed", toast());
    }

    @Test
    public void detailLookupsGiveNullForBlankIdsAndJsonFormsNullOnErrors() throws Exception {
        ArticleDetailService service = new ArticleDetailService(model);
        // A blank id returns null, while an unknown id throws ApiException.
        assertNull(service.getArticleDetail(""));
        assertEquals("Road works", service.getArticleDetail("art2").getTitle());
        try {
            service.getArticleDetail("nope");
            fail();
        } catch (ApiException expected) {
        }
        assertEquals("Twenty stands this Saturday.", service.getTabloidArticle("ta2").getText());
        // Unlike the detail lookup, the JSON form returns null for an unknown id instead of
        // throwing. Item it2 yields exactly the same text as article art2, even though the flag
        // and number arguments differ.
        String json = service.getArticleDetailJson("art2", false, 1);
        assertTrue(json.contains("Elm Street is closed"));
        assertEquals(json, service.getArticleDetailJsonByItemId("it2", true, 0));
        assertNull(service.getArticleDetailJson("nope", false, 1));
        // Grabbing needs a signed-in user.
        assertNull(service.getArticleGrabJson("art2"));
    }
}
