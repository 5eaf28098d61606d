/*
 * Checks where each kind of row in the message list leads for user u1. setUp signs u1 in through
 * the login test's helper and lets ClipNavigator.openMessages build the intent from a throwaway
 * caller. It then launches MessageListActivity with that intent and pumps the main looper until
 * the adapter holds the 15 messages. The helpers find a message by its text, build its row view
 * from the adapter, click it, and read back either the started screen with one extra or the newest
 * ActionLog line.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticlePostsListActivity;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicListActivity;
import com.dormevio.zhiyue.android.view.activity.common.UserProfileActivity;
import com.dormevio.zhiyue.android.view.activity.coupon.CouponCustomerListActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedDetailActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailInfoActivity;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The messages screen as the more screen opens it for u1: one tap on each kind of row. */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {
    /**
     * Both fields are set in setUp and read by every helper; list is the screen's message list.
     */
    private MessageListActivity screen;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        VipLoginActivityTest.signIn(new Intent(), "555-0101");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new ClipNavigator(caller).openMessages();
        screen = Robolectric.buildActivity(MessageListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        list = screen.findViewById(R.id.message_list);
        // Waits up to 500 rounds of 10 ms, idling the main looper each round, until the adapter is
        // no longer empty. The assert then requires exactly 15 messages.
        for (int i = 0; i < 500 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(15, list.getAdapter().getCount());
    }

    /** The row view that the adapter makes for the message with this text. */
    private View row(String text) {
        // Builds a fresh row with a null convertView, so its click listeners are the ones the
        // adapter binds for that message. A text with no match fails the test.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MessageAdapter) list.getAdapter()).getItem(i).getText().equals(text)) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the view and returns the screen it opened with the value of its extra. */
    private String tap(View view, String extra) {
        view.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // The regex keeps only the last segment of the short class name, so a result reads like
        // "ArticleActivity art2". The extra is read untyped, so a number prints as plain digits.
        return opened.getComponent().getShortClassName().replaceFirst(".*\\.", "") + " " + opened.getExtras().get(extra);
    }

    private String lastLog() {
        // Returns the newest ActionLog message; with nothing logged, get fails with an index
        // error.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ActionLog");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void articleRowsLogTheClickAndOpenTheArticleOrItsTabloid() {
        // Each article row opens ArticleActivity with its article id and logs a MESSAGE_NOTICE
        // click. The first also sets the statistics centre to user_center_system.
        String id = ArticleActivity.EXTRA_ARTICLE_ID;
        assertEquals("ArticleActivity art2", tap(row("Bob wrote about the road works"), id));
        assertEquals("click [MESSAGE_NOTICE, art2, UNKNOW]", lastLog());
        assertEquals("user_center_system", ZhiyueApplication.getInstance().getDataStatistic().getCurrentCenter());
        // This row opens id ta2 with the tabloid flag set, yet the logged id is art1, so the
        // opened id and the logged id differ here.
        row("Weekly 2 has the market day").performClick();
        Intent tabloid = shadowOf(screen).getNextStartedActivity();
        assertEquals("ta2", tabloid.getStringExtra(id));
        assertTrue(tabloid.getBooleanExtra(ArticleActivity.EXTRA_TABLOID, false));
        assertEquals("click [MESSAGE_NOTICE, art1, UNKNOW]", lastLog());
        assertEquals("ArticleActivity art3", tap(row("Market prices are up"), id));
        // The comment row logs NORMAL where the other article rows log UNKNOW.
        assertEquals("ArticleActivity art4", tap(row("Carol commented on your street fair"), id));
        assertEquals("click [MESSAGE_NOTICE, art4, NORMAL]", lastLog());
    }

    @Test
    public void aUsersNameOpensTheirProfile() {
        // In these four rows the inner user field opens that user's profile, not the row's own
        // target. The follow row needs no inner view, because the whole row opens u2.
        String[][] rows = {{"Bob wrote about the road works", "u2"}, {"Bob ordered a bread basket", "u2"},
                {"Carol commented on your street fair", "u3"}, {"Carol asks about the rye bread", "u3"}};
        for (String[] message : rows) {
            assertEquals("UserProfileActivity " + message[1],
                    tap(row(message[0]).findViewById(R.id.message_user), UserProfileActivity.EXTRA_USER_ID));
        }
        assertEquals("UserProfileActivity u2", tap(row("Bob follows you"), UserProfileActivity.EXTRA_USER_ID));
    }

    @Test
    public void anOrderOpensAsTheShopsOrTheUsersOwn() {
        // EXTRA_FROM tells the two apart: 1 for the order Bob placed, 0 for the user's own card
        // order.
        String from = OrderPlacedDetailActivity.EXTRA_FROM;
        assertEquals("OrderPlacedDetailActivity 1", tap(row("Bob ordered a bread basket"), from));
        assertEquals("OrderPlacedDetailActivity 0", tap(row("Your gold member card is on its way"), from));
    }

    @Test
    public void aProductQuestionOpensTheProductAndLogsIt() {
        assertEquals("OrderProductDetailInfoActivity p1",
                tap(row("Carol asks about the rye bread"), OrderProductDetailInfoActivity.EXTRA_ITEM_ID));
        // The product question logs the product id with the PRODUCT kind.
        assertEquals("click [MESSAGE_NOTICE, p1, PRODUCT]", lastLog());
    }

    @Test
    public void aUsedCouponOpensItsCustomers() {
        assertEquals("CouponCustomerListActivity cp1",
                tap(row("Your coupon 10% off bread was used"), CouponCustomerListActivity.EXTRA_COUPON_ID));
    }

    @Test
    public void aTopicRowOpensTheTopicsPosts() {
        assertEquals("TopicListActivity c1", tap(row("New posts on parking"), TopicListActivity.EXTRA_CLIP_ID));
    }

    @Test
    public void aFriendsUpdateOpensTheirPostsSinceItsDate() {
        assertEquals("ArticlePostsListActivity u1",
                tap(row("Your friends posted today"), ArticlePostsListActivity.EXTRA_USER_ID));
    }

    @Test
    public void aPlainMessageOpensWholeAndClearsTheNewMarks() {
        // Before any click the header counts 3 new messages and an unread row such as Welcome is
        // bold.
        TextView count = screen.findViewById(R.id.messages_new);
        assertEquals("3 new", count.getText().toString());
        TextView welcome = row("Welcome").findViewById(R.id.message_text);
        assertEquals(Typeface.BOLD, welcome.getTypeface().getStyle());

        // Opening a plain message shows its whole text in an alert and clears every new mark: the
        // header hides and Welcome loses its bold. The typeface may be null after clearing, hence
        // the null check.
        View plain = row("Your points were renewed for a year");
        plain.performClick();
        assertEquals("Your points were renewed for a year",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, count.getVisibility());
        Typeface after = ((TextView) row("Welcome").findViewById(R.id.message_text)).getTypeface();
        assertFalse(after != null && after.isBold());
        // The alert shadow is reset so that the next check sees only the alert from the user
        // field. For this row the user field falls back to showing the whole message.
        ShadowAlertDialog.reset();
        plain.findViewById(R.id.message_user).performClick();
        assertEquals("Your points were renewed for a year",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aRowWithNothingToOpenClosesTheScreenWithResult1() {
        // A row with nothing to open finishes the screen with result code 1.
        row("Your settings are saved, tap to go back").performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
    }
}
