/*
 * Tests the second-hand goods list opened for clip c8 through ClipNavigator's plugin path. In
 * setUp a bare Activity opens the plugin, its started intent builds SecondGoodsListActivity, and
 * the test waits for four goods. tap() finds the laid-out row for a goods position, clicks one of
 * its views and reads the article id from the intent it started. lastLog returns the newest
 * "ActionLog" entry written by that click.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import static com.dormevio.zhiyue.android.view.activity.region.PortalRegionListActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityTest;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecondGoodsListActivityTest {
    private SecondGoodsListActivity activity;
    private ListView list;
    private Intent opened;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new ClipNavigator(caller).openPlugin("", "c8", "Second-hand", "second_hand");
        // Built from the exact intent ClipNavigator started, so the screen gets the same extras as
        // in the app.
        activity = Robolectric.buildActivity(SecondGoodsListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        list = ((LoadMoreListView) activity.findViewById(R.id.goods_list)).getRefreshableView();
        await(() -> titles().size() == 4);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Header or footer rows added without data come back from the list's adapter as null,
            // so skipping nulls leaves only the goods.
            if (item != null) {
                titles.add(((ArticleBvo) item).getTitle());
            }
        }
        return titles;
    }

    /** Taps the view id of the row at position and returns the article screen it opened. */
    private String tap(int position, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // getPositionForView counts header rows, so subtracting the header count gives the
            // goods position. Only rows currently laid out can match.
            if (list.getPositionForView(row) - list.getHeaderViewsCount() == position) {
                row.findViewById(id).performClick();
                opened = shadowOf(activity).getNextStartedActivity();
                // opened keeps the last started intent, so the test can build that article screen
                // afterwards.
                return opened.getStringExtra(ArticleActivity.EXTRA_ARTICLE_ID);
            }
        }
        throw new AssertionError("no row " + position);
    }

    private String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ActionLog");
        // Throws when nothing has been logged under the tag yet.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void eachPartOfARowOpensItsArticleAndLogsTheClick() throws Exception {
        assertEquals("g2", tap(1, R.id.goods_title));
        assertEquals("article_link", ZhiyueApplication.getInstance().getDataStatistic().getCurrentArticle());
        assertEquals("list_article_click [c8, g2, 1, USER, second_goods]", lastLog());
        assertEquals("g1", tap(0, R.id.goods_title));
        // The pinned good at position 0 logs pinned_article_click with EDITOR, where the plain row
        // logged list_article_click with USER.
        assertEquals("pinned_article_click [c8, g1, 1, EDITOR, second_goods]", lastLog());

        assertEquals("g3", tap(2, R.id.goods_tag));
        assertEquals("list_article_click [c8, g3, 3, UNKNOW, second_goods]", lastLog());
        assertEquals("g3", tap(2, R.id.goods_price));
        assertEquals("list_article_click [c8, g3, 3, UNKNOW, second_goods]", lastLog());
        activity.searchKeyword = "desk";
        assertEquals("g3", tap(2, R.id.goods_summary));
        assertEquals("list_article_click [c8, g3, 3, UNKNOW, second_goods]", lastLog());
        assertEquals("g3", tap(2, R.id.goods_price));
        // Once searchKeyword is set, the price tap logs search_article_click, while the summary
        // tap just before still logged list_article_click.
        assertEquals("search_article_click [c8, g3, 3, UNKNOW, second_goods]", lastLog());
        // Builds the article screen from the last tap, g3, and waits for its title and a line of
        // its text.
        View article = Robolectric.buildActivity(ArticleActivity.class, opened).setup().get().getWindow().getDecorView();
        ArticleActivityTest.await(article, "Oak desk");
        ArticleActivityTest.await(article, "Pick up only");
    }

    @Test
    public void loadMoreAppendsTheNextPageUntilTheLast() throws Exception {
        TextView footer = activity.findViewById(R.id.load_more_footer);
        assertEquals(activity.getString(R.string.load_more), footer.getText().toString());
        // The footer loads the next page, 4 goods becoming 6 with "Bike lock" last; it then reads
        // load_more_none because no page follows.
        footer.performClick();
        await(() -> titles().size() == 6);
        assertEquals("Bike lock", titles().get(5));
        assertEquals(activity.getString(R.string.load_more_none), footer.getText().toString());
    }

    @Test
    public void aTabNarrowsTheGoodsToItsWord() throws Exception {
        // The third child of the tab strip is the Bikes tab.
        View bikes = ((ViewGroup) activity.findViewById(R.id.lay_tabs)).getChildAt(2);
        bikes.performClick();
        assertTrue(bikes.isSelected());
        assertEquals("Bikes", ((TextView) activity.findViewById(R.id.text_tab_name)).getText().toString());
        await(() -> titles().size() == 3);
        // The tab replaces the list with the three goods matching its word.
        assertEquals(List.of("City bike, blue", "Kids bike", "Bike lock"), titles());
    }

    @Test
    public void aKeywordFromTheSearchNarrowsTheGoods() throws Exception {
        activity.findViewById(R.id.btn_search).performClick();
        // The search screen is started for a result, so its intent comes from the for-result
        // queue.
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        SecondSearchActivity screen = Robolectric.buildActivity(SecondSearchActivity.class, search).setup().get();
        screen.searchInput.setText("lamp");
        // Both the down and up Enter events are sent, as a key press gives them. Afterwards the
        // screen has finished and kept the keyword in its history.
        screen.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        screen.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(screen.isFinishing());
        assertEquals(1, screen.searchHistory.getItems().size());

        // Hands the search screen's result code and intent back to the list, as the system would
        // on return.
        shadowOf(activity).receiveResult(search, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        await(() -> titles().size() == 1);
        assertEquals("Reading lamp", titles().get(0));
        assertEquals("lamp", activity.searchKeyword);
        // The keyword becomes searchKeyword and the tab title, and the list narrows to the one
        // good matching it.
        assertEquals("lamp", ((TextView) activity.findViewById(R.id.text_tab_name)).getText().toString());
    }
}
