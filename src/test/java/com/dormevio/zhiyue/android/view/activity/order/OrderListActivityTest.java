/*
 * Robolectric tests of the order list and the screens it opens, using ShopScreens helpers.
 * openOrders builds the list screen, tap clicks a view by its text, next builds the activity that
 * the given one last started, and waitFor idles until a condition holds. The tests cover paging
 * and pull-to-refresh, pausing image loads during a fling, posting a comment, checking an appeal's
 * text, and the map screen handing the shop's position back as a result.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import static com.dormevio.zhiyue.android.view.activity.order.ShopScreens.next;
import static com.dormevio.zhiyue.android.view.activity.order.ShopScreens.openOrders;
import static com.dormevio.zhiyue.android.view.activity.order.ShopScreens.tap;
import static com.dormevio.zhiyue.android.view.activity.order.ShopScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.VerticalScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /**
     * Each item name is followed by ';', so two items give "Bread basket;Birthday cake;" and an
     * empty list gives "".
     */
    private static String names(OrderListActivity orders) {
        StringBuilder names = new StringBuilder();
        orders.adapter.getList().forEach(item -> names.append(item.getName()).append(';'));
        return names.toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theListLoadsMorePagesAndARefreshStartsAgain() throws Exception {
        OrderListActivity orders = openOrders();
        assertEquals("Bread basket;Birthday cake;", names(orders));

        assertTrue(tap(orders, "Load more"));
        assertEquals("Bread basket;Birthday cake;Coffee beans;", names(orders));
        // After the third item the footer reads "No more", showing that the last page has been
        // reached.
        assertTrue(tap(orders, "No more"));

        LoadMoreListView list = (LoadMoreListView) orders.findViewById(R.id.order_list);
        // The list's pull ends in the refresh listener it was given.
        Field pulled = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        pulled.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener<ListView>) pulled.get(list)).onRefresh(list);
        // A refresh replaces the list with the first page again: the count drops back to 2 and
        // "Load more" shows again.
        waitFor(() -> orders.adapter.getCount() == 2);
        assertEquals("Bread basket;Birthday cake;", names(orders));
        assertTrue(tap(orders, "Load more"));

        // Images wait while the list is flung.
        list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        assertTrue(Glide.with(orders).isPaused());
        list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertFalse(Glide.with(orders).isPaused());
    }

    @Test
    public void aPostedCommentShowsInTheListAndItsCountAndTheHeaderFadesIn() throws Exception {
        OrderListActivity orders = openOrders();
        tap(orders, "Comments");
        OrderCommentsActivity comments = next(orders);
        waitFor(() -> comments.commentCount == 1);
        View title = comments.findViewById(R.id.header_title);
        // At the top of the scroll view the header title is hidden; scrolling down to y 330 shows
        // it.
        assertEquals(View.INVISIBLE, title.getVisibility());

        ((VerticalScrollView) comments.findViewById(R.id.order_scroll)).scrollTo(0, 330);
        assertEquals(View.VISIBLE, title.getVisibility());

        tap(comments, "Comment");
        ((EditText) comments.commentInput.findViewById(R.id.comment_input)).setText("On time");
        tap(comments, "Send");
        // The count rises to 2 only once the server has taken the comment, and the count label
        // then reads "2 comments".
        waitFor(() -> comments.commentCount == 2);
        assertEquals("Comment posted", ShadowToast.getTextOfLatestToast());
        assertEquals("2 comments", ((TextView) comments.findViewById(R.id.order_comment_count)).getText().toString());
    }

    @Test
    public void anAppealNeedsItsTextAndIsSentForTheOrder() throws Exception {
        OrderListActivity orders = openOrders();
        tap(orders, "Appeal");
        OrderCustomerAppealActivity appeal = next(orders);
        // An empty appeal is refused with a toast before anything is sent.
        tap(appeal, "Submit");
        assertEquals("Please write your appeal", ShadowToast.getTextOfLatestToast());

        ((EditText) appeal.findViewById(R.id.appeal_input)).setText("Late delivery");
        tap(appeal, "Submit");
        // Once the appeal is sent, the screen finishes itself.
        waitFor(appeal::isFinishing);
        assertEquals("Appeal sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShopsPositionIsTheMapsCentreOnceTheDeviceLocatedIt() throws Exception {
        OrderListActivity orders = openOrders();
        tap(orders, "Location");
        ShopMapLocationActivity map = next(orders);
        // With no position set on the location proxy, Locate finds nothing, so Confirm shows a
        // toast and leaves the map open.
        LocationManagerProxy.setPosition(null);
        tap(map, "Locate");
        tap(map, "Confirm");
        assertEquals("No position yet: locate or move the map", ShadowToast.getTextOfLatestToast());
        assertFalse(map.isFinishing());

        LocationManagerProxy.setPosition(new double[] {30.25, 120.5});
        tap(map, "Locate");
        tap(map, "Confirm");
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // The map's OK result is handed to the list screen, which writes the coordinates into its
        // shop-point label.
        shadowOf(orders).receiveResult(map.getIntent(), Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("Shop at 30.25, 120.5", ((TextView) orders.findViewById(R.id.order_shop_point)).getText().toString());
        // The position lives in static state, so it is cleared again here to keep it out of later
        // tests.
        LocationManagerProxy.setPosition(null);
    }
}
