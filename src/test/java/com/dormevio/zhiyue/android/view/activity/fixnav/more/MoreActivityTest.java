/*
 * Robolectric tests of the more screen that the main screen's more section opens. MoreSectionTest
 * helpers build a main screen for a given user phone (null for no user) and a district-style flag.
 * open() clicks the more button and builds MoreActivity from the intent that click started. The
 * tests then read the row texts of its dt list to check which entries, clips, badges and region
 * rows appear. Later tests tap rows and check which screen each one starts, feed results back
 * through onActivityResult, and open the user centre from the main screen. State such as the
 * picked region or the user's phone is read from or written to the application's model singleton.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import static com.dormevio.zhiyue.android.view.activity.fixnav.MoreSectionTest.assertOpens;
import static com.dormevio.zhiyue.android.view.activity.fixnav.MoreSectionTest.mainOnMore;
import static com.dormevio.zhiyue.android.view.activity.fixnav.MoreSectionTest.rows;
import static com.dormevio.zhiyue.android.view.activity.fixnav.MoreSectionTest.started;
import static com.dormevio.zhiyue.android.view.activity.fixnav.MoreSectionTest.tap;
import static com.dormevio.zhiyue.android.view.activity.fixnav.MoreSectionTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.view.activity.common.UserCenterActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.MoreSectionTest;
import com.dormevio.zhiyue.android.view.activity.region.PortalRegionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The more screen, opened by the more section's button (MoreActivity.start), and the user centre
 * that its member centre row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    /**
     * Clicking more_entries makes the main screen start the more screen. The intent it started is
     * taken from the shadow and given to buildActivity, so the screen sees exactly what the button
     * sent. setup() runs create, start and resume before the activity is returned.
     */
    private static MoreActivity open(FixNavActivity main) {
        main.findViewById(R.id.more_entries).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
    }

    /**
     * A method named texts in this class shadows the statically imported one of the same name, so
     * the ListView version has to be called through MoreSectionTest by its class name.
     */
    private static List<String> texts(Activity activity) throws InterruptedException {
        return MoreSectionTest.texts((ListView) activity.findViewById(R.id.dt));
    }

    @Test
    public void localEntriesComeFirstThenTheMoreClipsWithBadgesAndTheRegion() throws Exception {
        MoreActivity anonymous = open(mainOnMore(null, false));
        assertEquals("More", ((TextView) anonymous.findViewById(R.id.header_title)).getText().toString());
        // The first nine texts are the local entries, from the draft box through Settings; the
        // clips follow from the tenth. A badge adds its count as a text of its own right after the
        // clip's name, so "Local news" is followed by "3".
        assertEquals(Arrays.asList("草稿箱", "黑名单", "My favorites", "Messages", "Feedback", "About", "开店",
                "收到的订单", "Settings", "Share the app", "Member centre", "Local news", "3"),
                texts(anonymous).subList(0, 13));

        MoreActivity admin = open(mainOnMore("555-0101", false));
        List<String> texts = texts(admin);
        // For this signed-in user the coupon row appears after About and the shop row reads
        // differently. The "2" after the received-orders row is that row's badge, which shifts
        // every later text index by one.
        assertEquals(Arrays.asList("About", "优惠券管理", "我的店铺", "收到的订单", "2", "Settings", "Publish"),
                texts.subList(5, 12));
        // The region rows always close the list: a label, then the current region's name.
        assertEquals(Arrays.asList("Region", "Old Town"), texts.subList(texts.size() - 2, texts.size()));
        // The divider sits above the first clip, after the nine local entries.
        List<View> rows = rows((ListView) admin.findViewById(R.id.dt));
        // rows() counts list rows rather than texts, so badge texts do not shift it: index 9 is
        // the tenth row, the first clip, and index 8 is the last local entry.
        assertEquals(View.VISIBLE, rows.get(9).findViewById(R.id.cuttor).getVisibility());
        assertEquals(View.GONE, rows.get(8).findViewById(R.id.cuttor).getVisibility());
    }

    @Test
    public void theDistrictStyleDropsScanAndSearchAndForSignedInUsersTheSettings() throws Exception {
        // In the district style with no user, Settings stays while Find, Scan a code and Publish
        // are all dropped.
        List<String> texts = texts(open(mainOnMore(null, true)));
        assertTrue(texts.contains("Settings"));
        assertFalse(texts.contains("Find") || texts.contains("Scan a code") || texts.contains("Publish"));

        // With a signed-in user the district style also drops Settings, but the share row remains.
        texts = texts(open(mainOnMore("555-0102", true)));
        assertFalse(texts.contains("Settings") || texts.contains("Find") || texts.contains("Publish"));
        assertTrue(texts.contains("Share the app"));
    }

    @Test
    public void shopEntriesFollowTheUsersShopAndCoupons() throws Exception {
        FixNavActivity main = mainOnMore("555-0102", false);
        MoreActivity more = open(main);
        List<String> texts = texts(more);
        assertFalse(texts.contains("优惠券管理"));
        // Each pair is a row's text and the screen its tap must start, named relative to the
        // view.activity package. The more screen is the one tapped and main is passed alongside
        // it.
        assertOpens((ListView) more.findViewById(R.id.dt), new String[] {
                "草稿箱", "common.DraftListActivity",
                "黑名单", "community.blocklist.BlockListActivity",
                "开店", "order.OrderListActivity",
                "收到的订单", "order.OrderPlacedListActivity"}, more, main);

        // This user has coupons but no shop, so the coupon row sits just before the open-shop row,
        // at text indices 6 and 7.
        assertEquals(Arrays.asList("优惠券管理", "开店"), texts(open(mainOnMore("555-0103", false))).subList(6, 8));

        main = mainOnMore("555-0101", false);
        more = open(main);
        // A user with a shop gets the coupon screen, and the my-shop row opens the same order list
        // that the open-shop row opens for other users.
        assertOpens((ListView) more.findViewById(R.id.dt), new String[] {
                "优惠券管理", "coupon.MyCouponActivity",
                "我的店铺", "order.OrderListActivity"}, more, main);
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        FixNavActivity main = mainOnMore("555-0101", false);
        MoreActivity more = open(main);
        ListView list = more.findViewById(R.id.dt);
        // The clip rows shared with MoreSectionTest must open the same screens here as they do in
        // the section.
        assertOpens(list, MoreSectionTest.CLIP_ROWS, more, main);
        assertOpens(list, new String[] {
                "Publish", "common.DraftListActivity",
                "My favorites", "vip.FavoritesActivity",
                "Messages", "vip.MessageListActivity",
                "Feedback", "setting.FeedbackActivity",
                "About", "AboutActivity"}, more, main);
    }

    @Test
    public void regionShareAndSignInResultsComeBackToTheScreen() throws Exception {
        MoreActivity more = open(mainOnMore("555-0101", false));
        ListView list = more.findViewById(R.id.dt);
        tap(list, "Old Town");
        IntentForResult pick = shadowOf(more).getNextStartedActivityForResult();
        // Tapping the region name starts the region picker for a result with request code 9.
        assertEquals(9, pick.requestCode);
        // Returning RESULT_OK with an EXTRA_REGION both relabels the region row and stores the
        // region on the user. The model shows this through a LOCAL fetch, which reads the stored
        // user without the server.
        shadowOf(more).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PortalRegionListActivity.EXTRA_REGION, new PortalRegion("main", "Riverside")));
        assertTrue(texts(more).contains("Riverside"));
        assertEquals("Riverside", ZhiyueApplication.getInstance().getZhiyueModel().getUserInfoProvider()
                .getMe(FetchPolicy.LOCAL).getRegion().getName());

        tap(list, "Share the app");
        // Share is started for a result, and an OK result with no data intent is enough to show
        // the "Shared" toast.
        shadowOf(more).receiveResult(shadowOf(more).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());

        // The queue is cleared so that each started() below sees only the screen that the next
        // result call starts.
        shadowOf(more).clearNextStartedActivities();
        // Request 8 with result code 1 makes the screen open the order form.
        more.onActivityResult(8, 1, null);
        assertEquals("order.OrderDetailEditActivity", started(more));
        more.onActivityResult(201, Activity.RESULT_OK, null);
        assertEquals("common.UserCenterActivity", started(more));
        // Once the user's phone is empty, the same 201 result no longer opens the user centre
        // directly. It starts a screen for request 200 instead, and only that screen's OK result
        // leads on to the user centre.
        ZhiyueApplication.getInstance().getZhiyueModel().getUser().setPhone("");
        more.onActivityResult(201, Activity.RESULT_OK, null);
        assertEquals(200, shadowOf(more).getNextStartedActivityForResult().requestCode);
        more.onActivityResult(200, Activity.RESULT_OK, null);
        assertEquals("common.UserCenterActivity", started(more));
    }

    @Test
    public void theUserCentreListsTheUsersFunctionsAndNavigationClips() throws Exception {
        FixNavActivity main = mainOnMore("555-0101", false);
        // The member centre row is tapped in the main screen's own dt list, not in the more
        // screen.
        tap((ListView) main.findViewById(R.id.dt), "Member centre");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView functions = centre.findViewById(R.id.user_functions);
        // Web rows are expected as ACTION_VIEW followed by their URL, and share as the chooser
        // action; the rest are screen class names.
        assertOpens(functions, new String[] {
                "My favorites", "vip.FavoritesActivity",
                "Messages", "vip.MessageListActivity",
                "Share the app", Intent.ACTION_CHOOSER,
                "Neighbours chat", "chatting.ChattingActivity",
                "Liked posts", "clip.ClipActivity",
                "Contributions", "clip.ClipActivity",
                "Scan a code", Intent.ACTION_VIEW + " http://example.com/scan",
                "Local news", "clip.ClipActivity",
                "Events", "clip.ClipActivity",
                "My points", Intent.ACTION_VIEW + " http://example.com/points",
                "Settings", "setting.SettingActivity",
                "Weather", Intent.ACTION_VIEW + " http://example.com/weather",
                "Member centre", "common.UserCenterActivity"}, centre);
        // The functions list also carries the region row, which starts the same picker with
        // request code 9.
        tap(functions, "Old Town");
        assertEquals(9, shadowOf(centre).getNextStartedActivityForResult().requestCode);
        assertOpens((ListView) centre.findViewById(R.id.user_navi), new String[] {
                "Market news", "clip.ClipActivity"}, centre);
    }
}
