/*
 * Robolectric tests of the square's home feed in FixNavActivity: banner cards, feed rows, the
 * paging footer, action and search buttons, the grab button and the title bar's fading. openSquare
 * sets the clips, builds the activity and waits until the first page's two rows are in. The list
 * and adapter helpers then reach through the pull-to-refresh wrapper and ListView's header adapter
 * to the feed's PreloadListAdapter.
 */
package com.dormevio.zhiyue.android.view.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;
import com.dormevio.zhiyue.android.view.activity.SquareSearchActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;
import com.dormevio.zhiyue.android.view.activity.common.DraftListActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.main.sub.GrabActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.commen.PreloadListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The square's home feed, as the main screen opens it on the server's data. */
@RunWith(RobolectricTestRunner.class)
public class SquareSectionTest {

    /**
     * Polls at most 500 times. Each round sleeps 10 ms of real time so background work can finish,
     * then advances the main looper by 20 ms so posted results run; a wait is thus bounded near 5
     * s real and 10 s looper time. A condition already true returns at once, and the final
     * assertion reads the condition once more.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Sets the app's clips as the startup does: the square (c2) leads, so the main screen opens it. */
    public static void setClips() throws Exception {
        TestServer.start();
        ClipMetaList clips = new ClipMetaList();
        clips.add(JsonHelper.fromJson("{\"id\":\"c2\",\"name\":\"Square\",\"type\":20}", ClipMeta.class));
        clips.add(JsonHelper.fromJson("{\"id\":\"c3\",\"name\":\"Chat\",\"type\":4}", ClipMeta.class));
        ZhiyueApplication.getInstance().getAppData().setAppClips(clips);
        ZhiyueApplication.getInstance().appInitCount.set(1);
    }

    /** The main screen on the square, once the feed's first page is in. */
    static FixNavActivity openSquare() throws Exception {
        setClips();
        FixNavActivity activity = Robolectric.buildActivity(FixNavActivity.class).setup().get();
        // The null check comes first because adapter() would throw on a list that has no adapter
        // yet. Two rows make up the first page.
        await(() -> list(activity).getRefreshableView().getAdapter() != null && adapter(activity).getCount() == 2);
        return activity;
    }

    static LoadMoreListView list(Activity activity) {
        return activity.findViewById(R.id.square_list);
    }

    static PreloadListAdapter adapter(Activity activity) {
        // ListView wraps its adapter in a HeaderViewListAdapter once it has header or footer
        // views. getWrappedAdapter then gives the feed's own adapter.
        return (PreloadListAdapter) ((HeaderViewListAdapter) list(activity).getRefreshableView().getAdapter())
                .getWrappedAdapter();
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees the next start;
        // null means nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static TextView bannerCard(Activity activity, int index) {
        // The banner's first child holds the cards, so index is a card's position, counted from 0.
        return (TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.square_banner)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void feedRowsBannerAndActionsComeFromTheServer() throws Exception {
        FixNavActivity activity = openSquare();

        assertEquals("Market day", bannerCard(activity, 0).getText().toString());
        assertEquals(3, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.square_banner)).getChildAt(0)).getChildCount());
        PreloadListAdapter adapter = adapter(activity);
        ListView rows = list(activity).getRefreshableView();
        // A null convertView makes the adapter build a fresh row rather than use one on screen.
        // This row is clicked later to open its article.
        View article = adapter.getView(0, null, rows);
        assertEquals("Road works", ((TextView) article.findViewById(R.id.feed_item_title)).getText().toString());
        assertEquals("Parking", ((TextView) adapter.getView(1, null, rows).findViewById(R.id.feed_item_title)).getText().toString());
        // The footer loads the next page, which takes the count from 2 to 4.
        activity.findViewById(R.id.load_more_footer).performClick();
        await(() -> adapter.getCount() == 4);
        // Row 2 is an item the feed cannot show. It is drawn as the bare invalid-item text, so the
        // row itself is the TextView.
        assertEquals(activity.getString(R.string.feed_item_invalid), ((TextView) adapter.getView(2, null, rows)).getText().toString());
        // No page follows, so the footer reads that there is nothing more, and the progress view
        // is gone.
        assertEquals(activity.getString(R.string.load_more_none), ((TextView) activity.findViewById(R.id.load_more_footer)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.square_progress).getVisibility());
        await(() -> activity.findViewById(R.id.square_header_image).getVisibility() == View.VISIBLE);

        article.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("art2", open.getStringExtra(ArticleActivity.EXTRA_ARTICLE_ID));
        // Each of the three action buttons opens the draft list; started pops each start, so each
        // button is checked on its own.
        for (int id : new int[] {R.id.square_action, R.id.square_action_second, R.id.square_action_third}) {
            activity.findViewById(id).performClick();
            assertEquals(DraftListActivity.class.getName(), started(activity));
        }
        activity.findViewById(R.id.square_search_field).performClick();
        assertEquals(SquareSearchActivity.class.getName(), started(activity));
        activity.findViewById(R.id.square_search_bar).performClick();
        assertEquals(SquareSearchActivity.class.getName(), started(activity));
    }

    @Test
    public void theStartupsCountsShowTheGrabButtonWhichATapOpens() throws Exception {
        FixNavActivity activity = openSquare();
        View grab = activity.findViewById(R.id.gif_dml);
        await(() -> grab.getVisibility() == View.VISIBLE);
        ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
        assertEquals("1", model.getAppCountsManager().getPacketInfo().getGrab());
        assertEquals(2, model.getAppPortalItemsNewManager().getNew(true, false));
        assertEquals(0, model.getAppPortalItemsNewManager().getNew(true, true));

        long now = SystemClock.uptimeMillis();
        // Cancel, down and up all share one timestamp. The cancel leaves no gesture in progress,
        // so the down and up make a plain tap.
        grab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        grab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        grab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(GrabActivity.class.getName(), started(activity));
        // All events carry the same time, so the long press is made with real sleeps of 500 ms in
        // all. The test relies on the view timing the press by the wall clock, which Thread.sleep
        // advances.
        Thread.sleep(250);
        grab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(250);
        grab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNull("a long press opens nothing", started(activity));
    }

    @Test
    public void bannerCardsOpenTheirArticleOrFeedItemAndLog() throws Exception {
        FixNavActivity activity = openSquare();
        ShadowLog.clear();

        bannerCard(activity, 0).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals("art1", article.getStringExtra(ArticleActivity.EXTRA_ARTICLE_ID));
        // The card hands on its switches: like is true and the clip is c1.
        assertTrue(article.getBooleanExtra("like", false));
        assertEquals("c1", article.getStringExtra("clipId"));
        bannerCard(activity, 1).performClick();
        assertEquals("art4", shadowOf(activity).getNextStartedActivity().getStringExtra(ArticleActivity.EXTRA_ARTICLE_ID));
        bannerCard(activity, 2).performClick();
        assertNull(started(activity));

        StringBuilder logs = new StringBuilder();
        ShadowLog.getLogsForTag("ActionLog").forEach(log -> logs.append(log.msg).append('\n'));
        // One line per tap, in order: art1 logs as an article click, the second card as feed item
        // f10 of art4, and inv1 as UNKNOW, even though it started nothing.
        assertEquals("click [HOME_PAGE, art1, 1, ARTICLE]\nfeed [f10, 0, , art4, 1]\nclick [HOME_PAGE, inv1, 3, UNKNOW]\n",
                logs.toString());
    }

    /**
     * The fixed small screen keeps the scroll offsets and the pull below the same on every run.
     */
    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void theTitleBarFadesInAndCrossfadesWhileScrollingAndHidesWhileRefreshing() throws Exception {
        FixNavActivity activity = openSquare();
        LoadMoreListView list = list(activity);
        View titleBar = activity.findViewById(R.id.square_title_bar);
        View headline = activity.findViewById(R.id.square_headline);
        // 13 * 255 / 256 = 3315 / 256 = 12 in integer division, which is the bar's alpha before
        // any scroll.
        int faded = 13 * 255 / 256;
        assertEquals(faded, titleBar.getBackground().getAlpha());

        // Scrolls the first row 160 px up. The headline then shows, the sticky title hides, and
        // the alpha lies strictly between the resting value and 255.
        list.getRefreshableView().setSelectionFromTop(0, -160);
        await(() -> headline.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.square_sticky_title).getVisibility());
        int alpha = titleBar.getBackground().getAlpha();
        assertTrue(alpha > faded && alpha < 255);

        list.getRefreshableView().setSelectionFromTop(0, 0);
        await(() -> activity.findViewById(R.id.square_sticky_title).getVisibility() == View.VISIBLE);
        long now = SystemClock.uptimeMillis();
        // A down at y 10, then moves in 50 px steps to 410, then an up there: a 400 px pull,
        // enough to start a refresh.
        for (int y = 0; y <= 400; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, 10 + y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 410, 0));
        assertEquals(PullToRefreshBase.State.REFRESHING, list.getState());
        // While the list refreshes, the bar is gone and its alpha is back at the resting value.
        assertEquals(View.GONE, titleBar.getVisibility());
        assertEquals(faded, titleBar.getBackground().getAlpha());
        // When the refresh ends, the list resets and the bar returns; the pull must not have
        // started a load-more.
        await(() -> list.getState() == PullToRefreshBase.State.RESET);
        await(() -> titleBar.getVisibility() == View.VISIBLE);
        assertFalse(list.isLoadingMore());
    }
}
