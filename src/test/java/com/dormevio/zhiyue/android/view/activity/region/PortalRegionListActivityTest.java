/*
 * Tests the region picker against the TestServer and the per-device settings that record whether
 * to ask the locate question and whether locating is enabled. LocationManagerProxy.setPosition
 * supplies a position, or none, and is cleared after each test. Tests build the screen, then
 * either poll with await or move the main looper forward by set times to reach the locate timeout
 * and the fallback load.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.view.activity.AboutActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.nav.AppNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PortalRegionListActivityTest {
    private ZhiyueApplication app;
    private UserSettings settings;

    /**
     * Up to 500 rounds of a 10 ms sleep and idle(). idle() runs only tasks already due and does
     * not move the clock, unlike ShopScreens.waitFor, so delayed tasks fire here only when a test
     * moves time itself.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void setUp() {
        TestServer.start();
        app = ZhiyueApplication.getInstance();
        settings = app.getSystemManagers().getSettings();
    }

    @After
    public void tearDown() {
        // Clears the position so one test's location does not reach the next.
        LocationManagerProxy.setPosition(null);
    }

    /** Opens the list as a caller that has region current asks for a pick, after the locate question was answered. */
    private PortalRegionListActivity open(String current, boolean locate) throws InterruptedException {
        // A false asked flag brings the list up without the question, as answered. The first test
        // shows that a true flag makes the screen ask, and that answering leaves it false.
        settings.setLocationAsked(app.getDeviceIdentifier(), false);
        settings.setLocationEnabled(app.getDeviceIdentifier(), locate);
        // EXTRA_FOR_RESULT makes Choose hand the region back as a result. The last test contrasts
        // this with start(), where Choose opens the picked app.
        Intent intent = new Intent().putExtra(PortalRegionListActivity.EXTRA_CURRENT, current)
                .putExtra(PortalRegionListActivity.EXTRA_FOR_RESULT, true);
        PortalRegionListActivity activity = Robolectric.buildActivity(PortalRegionListActivity.class, intent).setup().get();
        await(() -> activity.regionListAdapter.getCount() > 0);
        return activity;
    }

    private static List<String> names(PortalRegionListActivity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.regionListAdapter.getCount(); i++) {
            names.add(activity.regionListAdapter.getItem(i).getName());
        }
        return names;
    }

    /** Taps the row of the region named name. */
    private static void tapRow(PortalRegionListActivity activity, String name) {
        ListView list = activity.listView.getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows currently laid out are children of the ListView, so a row scrolled out of
            // view is not found and the method throws.
            TextView text = list.getChildAt(i).findViewById(R.id.region_name);
            if (text != null && text.getText().toString().equals(name)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void theLocateQuestionIsAskedOnceAndItsAnswerDecidesWhetherToLocate() throws Exception {
        // The position is given latitude first, while lbs is later written longitude first:
        // "121.47,31.11".
        LocationManagerProxy.setPosition(new double[] {31.11, 121.47});
        PortalRegionListActivity declined = Robolectric.buildActivity(PortalRegionListActivity.class).setup().get();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Declining skips locating: lbs stays null, the list keeps its plain order, and both flags
        // read false.
        ask.findViewById(R.id.btn_cancel).performClick();
        await(() -> declined.regionListAdapter.getCount() > 0);
        assertFalse(ask.isShowing());
        assertNull(declined.lbs);
        assertEquals(List.of("North Town", "South Bay", "East Hills (soon)"), names(declined));
        assertFalse(settings.isLocationAsked(app.getDeviceIdentifier()));
        assertFalse(settings.isLocationEnabled(app.getDeviceIdentifier()));

        // Setting the flag makes the next screen ask again, and this time the answer is OK.
        settings.setLocationAsked(app.getDeviceIdentifier(), true);
        PortalRegionListActivity accepted = Robolectric.buildActivity(PortalRegionListActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        await(() -> accepted.regionListAdapter.getCount() > 0);
        assertEquals("121.47,31.11", accepted.lbs);
        // With the position known, the nearest region, South Bay, comes first.
        assertEquals("South Bay", names(accepted).get(0));
        // The fix's regions are loaded once: the fallback for no fix does not load them again.
        int[] loads = {0};
        accepted.regionListAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                loads[0]++;
            }
        });
        // Five seconds of looper time passes the locate timeout. The observer then counts any
        // later reload; await runs its full 500 rounds and the count must still be 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> loads[0] > 0);
        assertEquals(0, loads[0]);
        assertTrue(settings.isLocationEnabled(app.getDeviceIdentifier()));
        assertFalse(settings.isLocationAsked(app.getDeviceIdentifier()));
    }

    @Test
    public void withoutAFixTheFailureShowsThenTheFallbackLoadsTheRegions() throws Exception {
        // No position is set here, so locating can only time out.
        PortalRegionListActivity activity = Robolectric.buildActivity(PortalRegionListActivity.class).setup().get();
        settings.setLocationEnabled(app.getDeviceIdentifier(), true);
        activity.findViewById(R.id.btn_locate).performClick();
        Dialog locating = ShadowDialog.getLatestDialog();
        assertTrue(locating.isShowing());

        // Moving the clock by exactly LocationHelper.TIMEOUT brings up the failure dialog, while
        // the failure layout on the screen is still hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LocationHelper.TIMEOUT));
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.region_failed), ((TextView) failed.findViewById(R.id.dialog_content)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_region_failed).getVisibility());

        // Two more seconds close both dialogs, show the failure layout and load the three regions
        // without a position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        await(() -> activity.regionListAdapter.getCount() > 0);
        assertFalse(failed.isShowing());
        assertFalse(locating.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_region_failed).getVisibility());
        assertEquals(3, activity.regionListAdapter.getCount());
    }

    @Test
    public void refreshReloadsByThePositionAndABadOneShowsTheServersError() throws Exception {
        PortalRegionListActivity activity = open(null, false);
        // lbs is set directly, skipping locating. A position near South Bay puts it first after
        // the refresh.
        activity.lbs = "121.47,31.10";
        activity.findViewById(R.id.btn_refresh).performClick();
        // The list shows as refreshing right after the click, before the reload returns.
        assertTrue(activity.listView.isRefreshing());
        await(() -> !activity.listView.isRefreshing());
        assertEquals("South Bay", names(activity).get(0));

        activity.lbs = "north";
        activity.findViewById(R.id.btn_refresh).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        // A non-numeric lbs is rejected by the server. The toast joins the action_fail text, ':',
        // the status 400 and the body, and the list stops refreshing.
        assertEquals(activity.getString(R.string.action_fail) + ":400 {\"message\":\"bad parameter: lbs\"}", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.listView.isRefreshing());
    }

    @Test
    public void aTappedRowIsCheckedAndChooseHandsItBack() throws Exception {
        PortalRegionListActivity activity = open("r2", false);
        // Opened with current "r2", the adapter shows the check view on South Bay's row.
        View southCheck = activity.regionListAdapter.selectedCheckView;
        assertEquals(View.VISIBLE, southCheck.getVisibility());

        tapRow(activity, "East Hills (soon)");
        // A "(soon)" region cannot be picked, so the selection stays r2.
        assertEquals("r2", activity.regionListAdapter.selectedRegionId);
        tapRow(activity, "North Town");
        // Lets the row change posted by the click run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("r1", activity.regionListAdapter.selectedRegionId);
        assertEquals(View.GONE, southCheck.getVisibility());
        assertEquals("North Town", activity.regionListAdapter.selectedNameView.getText().toString());

        // A pick that differs from current finishes with RESULT_OK. The result intent decodes to
        // app id "north", and the region cache now holds r1.
        activity.findViewById(R.id.btn_select).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PortalRegion picked = PortalRegionListActivity.getSelectedRegion(shadowOf(activity).getResultIntent());
        assertEquals("north", picked.getAppId());
        assertEquals("r1", app.getZhiyueModel().getPortalRegionCache().loadRegion().getId());
    }

    @Test
    public void chooseOpensThePickedAppFromTheStartOrLeavesWhenNothingChanged() throws Exception {
        PortalRegionListActivity same = open("r1", false);
        same.findViewById(R.id.btn_select).performClick();
        assertTrue(same.isFinishing());
        // Choosing the region that was already current finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(same).getResultCode());

        PortalRegionListActivity none = open(null, false);
        none.findViewById(R.id.btn_select).performClick();
        // With no current region and no pick, Choose stays open and shows region_pick.
        assertFalse(none.isFinishing());
        assertEquals(none.getString(R.string.region_pick), ShadowToast.getTextOfLatestToast());

        settings.setLocationAsked(app.getDeviceIdentifier(), false);
        // start() opens the list as a full screen, not for a result, with r2 preselected.
        PortalRegionListActivity.start(same, "r2");
        Intent start = shadowOf(same).getNextStartedActivity();
        PortalRegionListActivity fromStart = Robolectric.buildActivity(PortalRegionListActivity.class, start).setup().get();
        await(() -> fromStart.regionListAdapter.getCount() > 0);
        fromStart.findViewById(R.id.btn_select).performClick();
        Intent opened = shadowOf(fromStart).getNextStartedActivity();
        // Choose then opens FixNavActivity for the picked app, "south", instead of returning a
        // result.
        assertEquals(FixNavActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("south", opened.getStringExtra(AppNavigator.EXTRA_APP_ID));
        Robolectric.buildActivity(FixNavActivity.class, opened).setup();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        await(() -> about.findViewById(R.id.about_share).hasOnClickListeners());
        about.findViewById(R.id.about_share).performClick();
        Intent send = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The About share text of the app now running names South Bay, which shows the switch took
        // effect.
        assertEquals("Zhiyue South Bay: news of the bay", send.getStringExtra(Intent.EXTRA_TEXT));

        fromStart.findViewById(R.id.btn_back).performClick();
        assertTrue(fromStart.isFinishing());
    }
}
