/*
 * Robolectric test of the main screen's article feed, fed by TestServer. start() seeds two app
 * clips, c1 of type 1 and c5 of type 5, sets appInitCount and builds FixNavActivity. The test
 * waits for server text, loads a second page, expands a card's joiners, removes a card, checks the
 * clip's stored first page, and then switches tabs and opens an article. The await, find, tap and
 * idleUntil helpers from ArticleActivityTest work on the texts under the window's decor view.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivityTest.await;
import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivityTest.find;
import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivityTest.idleUntil;
import static com.dormevio.zhiyue.android.view.activity.article.ArticleActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchState;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipFeedTest {

    /** Starts the main screen on the server's article clip c1 and a contributions clip. */
    public static FixNavActivity start() throws Exception {
        // The server is started first because the screen fetches its feed while it is being built.
        TestServer.start();
        ClipMetaList clips = new ClipMetaList();
        clips.addAll(JsonHelper.fromJsonList("[{\"id\":\"c1\",\"name\":\"News\",\"type\":1},"
                + "{\"id\":\"c5\",\"name\":\"Posts\",\"type\":5}]", ClipMeta.class));
        // The clips go into the app data before the activity is built, so that its tabs come from
        // them.
        ZhiyueApplication.getInstance().getAppData().setAppClips(clips);
        ZhiyueApplication.getInstance().appInitCount.set(1);
        return Robolectric.buildActivity(FixNavActivity.class).setup().get();
    }

    @Test
    public void theArticleClipPagesRemovesAStoredCardAndRefreshes() throws Exception {
        FixNavActivity activity = start();
        View root = activity.getWindow().getDecorView();
        await(root, "Road works");
        // "Market prices" is only on the second page that this tap fetches.
        tap(root, "Load more");
        await(root, "Market prices");

        await(root, "Parking · joined by Alice, Bob");
        // This tap extends the joiner line from two names to three.
        tap(root, "More who joined");
        await(root, "Parking · joined by Alice, Bob, Carol");

        tap(root, "Remove");
        // Removal finishes asynchronously, so the looper is run until the card's text is gone
        // before asserting.
        idleUntil(() -> find(root, "Market day", false) == null);
        assertNull(find(root, "Market day", false));
        // The stored first page lost the card too.
        ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
        // getNew with a fresh FetchState and no other arguments returns the clip's stored first
        // page.
        CardLink stored = model.getClipManager().getClipItemManager("c1")
                .getNew(null, CardLink.ShowType.NORMAL, new FetchState(), null, null, null);
        assertEquals("Road works", ((CardMetaAtom) stored.first().getData()).getArticle().getTitle());

        // Shown again, the feed is fresh from the server.
        tap(root, "Community");
        tap(root, "Articles");
        // "Market day" shows again because the feed was fetched anew. Tapping it starts
        // ArticleActivity with the article id extra "art1".
        tap(root, "Market day");
        assertEquals("art1", shadowOf(activity).getNextStartedActivity().getStringExtra(ArticleActivity.EXTRA_ARTICLE_ID));
    }
}
