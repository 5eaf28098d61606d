/*
 * Robolectric tests for the main screen's fixed navigation. They check which clips become bar
 * items, overflow panel items or the closing More item, which icon and section each item shows,
 * and what taps, login results, back presses and lifecycle calls do. Each test builds a clip list
 * in memory, marks the app's startup as done and sets up FixNavActivity; only the login test
 * starts the server. Items are found by title among the bar's and panel's children, and the
 * visible section is checked against every known container so that exactly one is shown.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta.ColumnType;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;
import com.dormevio.zhiyue.android.view.activity.SquareSearchActivity;
import com.dormevio.zhiyue.android.view.activity.common.DraftListActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.NavMenu.NavTarget;
import com.dormevio.zhiyue.android.view.activity.order.OrderListActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FixNavActivityTest {
    /**
     * Every section container the screen can show. assertShown requires the expected one to be
     * visible and all others not, so a container left out of this list is never checked.
     */
    private static final int[] HOSTS = {R.id.main_frame_manager, R.id.main_frame_topic,
            R.id.main_frame_suggestion, R.id.community_manager, R.id.district_manager,
            R.id.street_manager, R.id.group_manager, R.id.vip_profile_manager, R.id.chatting_manager,
            R.id.sp_manager, R.id.sa_manager, R.id.more_manager, R.id.login_manager};

    /** Starts the screen on clips of the given types, with the startup done. */
    private static ActivityController<FixNavActivity> start(ColumnType... types) throws Exception {
        // Each clip's id, name and URL use its index, and its type field is the enum ordinal. The
        // clip at index 1 therefore gets id c1 and a URL ending in c1, which the plugin assertion
        // checks later.
        ClipMetaList clips = new ClipMetaList();
        for (int i = 0; i < types.length; i++) {
            clips.add(JsonHelper.fromJson("{\"id\":\"c" + i + "\",\"name\":\"Clip " + i + "\",\"type\":"
                    + types[i].ordinal() + ",\"url\":\"http://example.com/c" + i + "\"}", ClipMeta.class));
        }
        ZhiyueApplication.getInstance().getAppData().setAppClips(clips);
        // A count of 1 marks startup as finished. The back test sets it to 0 to show how the
        // screen behaves while startup is busy.
        ZhiyueApplication.getInstance().appInitCount.set(1);
        return Robolectric.buildActivity(FixNavActivity.class).setup();
    }

    /**
     * Reads every child of the container as a TextView in layout order, so the order of the items
     * is checked as well.
     */
    private static List<String> titles(Activity activity, int parentId) {
        List<String> titles = new ArrayList<String>();
        ViewGroup parent = activity.findViewById(parentId);
        for (int i = 0; i < parent.getChildCount(); i++) {
            titles.add(((TextView) parent.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private static TextView item(Activity activity, String title) {
        // The bar is searched before the panel, so a title present in both resolves to the bar
        // item. A missing title fails the test at once.
        for (int parentId : new int[] {R.id.nav_bar, R.id.nav_panel}) {
            ViewGroup parent = activity.findViewById(parentId);
            for (int i = 0; i < parent.getChildCount(); i++) {
                TextView view = (TextView) parent.getChildAt(i);
                if (view.getText().toString().equals(title)) {
                    return view;
                }
            }
        }
        throw new AssertionError("no item " + title);
    }

    private static void tap(Activity activity, String title) {
        item(activity, title).performClick();
    }

    /** The icon a bar item shows, as its drawable resource. */
    private static int icon(Activity activity, String title) {
        // Compound drawables come in left, top, right, bottom order, so index 1 is the icon above
        // the title. The shadow reports the resource the drawable was created from, which tells
        // the select and cancel variants apart.
        return shadowOf(item(activity, title).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private static void assertShown(Activity activity, int hostId, String topTitle) {
        for (int id : HOSTS) {
            // The resource entry name is the assertion message, so a failure names the container
            // whose visibility was wrong.
            assertEquals(activity.getResources().getResourceEntryName(id), id == hostId,
                    activity.findViewById(id).getVisibility() == View.VISIBLE);
        }
        assertEquals(topTitle, ((TextView) activity.findViewById(R.id.top_bar_title)).getText().toString());
    }

    private static void back(Activity activity) {
        // Calls onKeyDown directly with a key-down event, skipping dispatch and the key-up, so
        // only the screen's own back handling runs.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void districtStyleWhenTheSquareLeads() throws Exception {
        // With the square first, the bar takes all five clips, street included, adds no More item,
        // and uses the district icon variants for the square and chatting items.
        FixNavActivity activity = start(ColumnType.square, ColumnType.chatting, ColumnType.usercenter,
                ColumnType.user, ColumnType.street).get();

        assertEquals(Arrays.asList("Square", "Neighbours", "Me", "My likes", "Street"), titles(activity, R.id.nav_bar));
        assertEquals(R.drawable.nav_fix_district_square_select, icon(activity, "Square"));
        assertEquals(R.drawable.nav_fix_district_chatting_cancel, icon(activity, "Neighbours"));
        assertEquals(R.drawable.nav_fix_street_cancel, icon(activity, "Street"));
        assertShown(activity, R.id.district_manager, "Square");
    }

    @Test
    public void altStyleLeavesOutStreetsAndEndsWithMore() throws Exception {
        // With an article clip first, the street clip is left out and More is appended, so four
        // clips give three items plus More.
        FixNavActivity activity = start(ColumnType.article, ColumnType.contrib, ColumnType.street,
                ColumnType.plugin).get();

        assertEquals(Arrays.asList("Articles", "Community", "Plugin", "More"), titles(activity, R.id.nav_bar));
        assertEquals(R.drawable.nav_fix_article_select, icon(activity, "Articles"));
        assertEquals(R.drawable.nav_fix_more_cancel, icon(activity, "More"));
        assertShown(activity, R.id.main_frame_manager, "Articles");

        // Without clips the bar keeps its more item, and it opens.
        FixNavActivity empty = start().get();
        assertEquals(Arrays.asList("More"), titles(empty, R.id.nav_bar));
        assertShown(empty, R.id.more_manager, "More");
    }

    @Test
    public void tappingAnItemOpensItsSection() throws Exception {
        FixNavActivity activity = start(ColumnType.article, ColumnType.contrib, ColumnType.sp,
                ColumnType.user).get();

        // The selection follows the tap: the tapped item gets its select icon, the previous one
        // its cancel icon, and the top title changes with it.
        tap(activity, "Community");
        assertShown(activity, R.id.community_manager, "Community");
        assertEquals(R.drawable.nav_fix_community_select, icon(activity, "Community"));
        assertEquals(R.drawable.nav_fix_article_cancel, icon(activity, "Articles"));

        tap(activity, "Services");
        assertShown(activity, R.id.sp_manager, "Services");

        // My likes has no section: the services stay, and stay selected.
        tap(activity, "My likes");
        assertShown(activity, R.id.sp_manager, "Services");
        assertEquals(R.drawable.nav_fix_sp_select, icon(activity, "Services"));
        assertEquals(R.drawable.nav_fix_like_cancel, icon(activity, "My likes"));

        tap(activity, "More");
        assertShown(activity, R.id.more_manager, "More");
    }

    @Test
    public void navigatorItemsStartTheirScreens() throws Exception {
        // Six clips plus More make seven entries. The bar shows the first four and an overflow
        // item, and the panel holds the remaining three in order.
        FixNavActivity activity = start(ColumnType.article, ColumnType.plugin, ColumnType.search,
                ColumnType.post, ColumnType.order, ColumnType.shareApp).get();
        assertEquals(Arrays.asList("Articles", "Plugin", "Search", "Post", "···"), titles(activity, R.id.nav_bar));
        assertEquals(Arrays.asList("Shop", "Share", "More"), titles(activity, R.id.nav_panel));

        tap(activity, "Plugin");
        // A plugin item opens its clip's URL with a view intent and does not change the section
        // shown.
        Intent plugin = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, plugin.getAction());
        assertEquals("http://example.com/c1", plugin.getDataString());
        assertShown(activity, R.id.main_frame_manager, "Articles");

        tap(activity, "Search");
        assertEquals(SquareSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity, "Post");
        assertEquals(DraftListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tap(activity, "···");
        assertTrue(activity.getNavMenu().isShowing());
        // A panel item closes the panel and starts its screen.
        tap(activity, "Shop");
        assertFalse(activity.getNavMenu().isShowing());
        assertEquals(OrderListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tap(activity, "Share");
        // Share wraps an ACTION_SEND intent carrying the app's name text in a chooser, again
        // without changing the section.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Zhiyue", send.getStringExtra(Intent.EXTRA_TEXT));
        assertShown(activity, R.id.main_frame_manager, "Articles");
    }

    @Test
    public void loginGateOpensThePendingSectionAfterLogin() throws Exception {
        FixNavActivity activity = start(ColumnType.article, ColumnType.chatting, ColumnType.usercenter).get();

        // Both items need a signed-in user, so each shows the login container under its own title.
        // The last item tapped is the one opened after login.
        tap(activity, "Profile");
        assertShown(activity, R.id.login_manager, "Profile");
        tap(activity, "Chatting");
        assertShown(activity, R.id.login_manager, "Chatting");

        activity.findViewById(R.id.login_button).performClick();
        // The login screen is started for a result with the manager's request code, which lets the
        // result find its way back to the gate.
        IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VipLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(FixNavManager.loginRequestCode, login.requestCode);

        // Cancelled: the login stays.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertShown(activity, R.id.login_manager, "Chatting");

        // The server is started only now, for the sign-in. The signed-in login screen's own result
        // code is passed back, so the gate reacts to what the login reported and opens the pending
        // chatting section.
        TestServer.start();
        VipLoginActivity signedIn = VipLoginActivityTest.signIn(login.intent, "555-0101");
        shadowOf(activity).receiveResult(login.intent, shadowOf(signedIn).getResultCode(), null);
        assertShown(activity, R.id.chatting_manager, "Chatting");

        // Once signed in, the profile item opens its own section instead of the login.
        tap(activity, "Profile");
        assertShown(activity, R.id.vip_profile_manager, "Profile");
    }

    @Test
    public void backClosesThePanelThenWarnsThenExits() throws Exception {
        FixNavActivity activity = start(ColumnType.article, ColumnType.contrib, ColumnType.sp,
                ColumnType.post, ColumnType.search, ColumnType.chatting).get();

        // While the startup is busy the screen leaves back to the platform.
        ZhiyueApplication.getInstance().appInitCount.set(0);
        back(activity);
        assertNull(ShadowToast.getLatestToast());
        ZhiyueApplication.getInstance().appInitCount.set(1);

        // Each back press is taken by the first state that applies: an open panel closes, then an
        // unwarned screen warns, then a warned screen finishes.
        tap(activity, "···");
        assertTrue(activity.getNavMenu().isShowing());
        back(activity);
        assertFalse(activity.getNavMenu().isShowing());
        assertNull(ShadowToast.getLatestToast());

        back(activity);
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSections() throws Exception {
        // The controller is kept so that the same activity can go through a restart and then be
        // destroyed.
        ActivityController<FixNavActivity> controller = start(ColumnType.article, ColumnType.contrib);
        FixNavActivity activity = controller.get();
        tap(activity, "Community");

        // A full stop and restart keeps the chosen section and its select icon instead of falling
        // back to the first item.
        controller.pause().stop().restart().start().resume();
        assertShown(activity, R.id.community_manager, "Community");
        assertEquals(R.drawable.nav_fix_community_select, icon(activity, "Community"));

        assertTrue(activity.fixNavManager.getSection(NavTarget.COMMUNITY).isLoaded());
        // Destroying unloads every section, both the one tapped and the one first shown at
        // startup.
        controller.pause().stop().destroy();
        assertFalse(activity.fixNavManager.getSection(NavTarget.COMMUNITY).isLoaded());
        assertFalse(activity.fixNavManager.getSection(NavTarget.ARTICLE).isLoaded());
    }
}
