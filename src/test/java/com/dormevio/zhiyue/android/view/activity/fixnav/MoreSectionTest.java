/*
 * Robolectric tests for the main screen's More section. The section is a list of the server's
 * clips, each row showing a name and a badge, with a publish row for a signed-in admin and a
 * closing region row. The public static helpers build the screen on the server's clips, render the
 * adapter's rows directly, read their visible texts once the badge tasks are done, tap rows by
 * text and report the next started screen, so other tests can reuse them. The last test feeds
 * results back through the screen to check that the section handles them.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.view.activity.fixnav.NavMenu.NavTarget;
import com.dormevio.zhiyue.android.view.activity.region.PortalRegionListActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The main screen's more section (NavMenu in MoreSection) on the server's clips.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSectionTest {

    /**
     * The main screen on the server's clips, signed in with the phone (null: anonymous), on its
     * more section; in the district style when the square leads.
     */
    public static FixNavActivity mainOnMore(String phone, boolean squareLeads) throws Exception {
        // Sign-in and the clip fetch both need the server, so it is started first.
        TestServer.start();
        if (phone != null) {
            VipLoginActivityTest.signIn(new Intent(), phone);
        }
        ZhiyueApplication app = ZhiyueApplication.getInstance();
        ClipMetaList clips = app.getZhiyueModel().getClipCacheHolder().getClips(FetchPolicy.REMOTE_ONLY, true, false);
        if (squareLeads) {
            // remove returns the clip it took out, so a list A, B, C becomes B, A, C. This puts
            // the server's second clip first, and the district style depends on that clip leading.
            clips.add(0, clips.remove(1));
        }
        app.getAppData().setAppClips(clips);
        // Startup is marked as done before the activity is built. The More section is then opened
        // through the manager instead of through a nav tap.
        app.appInitCount.set(1);
        FixNavActivity main = Robolectric.buildActivity(FixNavActivity.class).setup().get();
        main.fixNavManager.open(NavTarget.MORE, null);
        return main;
    }

    /**
     * Each row comes from the adapter with no view to recycle, so the rows are fresh views
     * detached from the ListView and need no layout pass. Every call builds new ones.
     */
    public static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** The shown texts of the rows, once their badges are loaded: a row's name, then its badge. */
    public static List<String> texts(ListView list) throws InterruptedException {
        // The rows are built before the wait, so anything they queue on the serial executor runs
        // ahead of the latch task.
        List<View> rows = rows(list);
        // The badge tasks run one after another: a task queued after them runs once they are done.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The wait's result is ignored. Idling the main looper afterwards delivers the tasks'
        // main-thread results to the views before their texts are read.
        done.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<String>();
        for (View row : rows) {
            // Hidden rows are skipped here, although tap still searches them.
            if (row.getVisibility() == View.VISIBLE) {
                texts(row, texts);
            }
        }
        return texts;
    }

    /**
     * Only visible TextViews are collected, in depth-first order. Groups are descended whatever
     * their own visibility, so a visible text inside a hidden group still counts.
     */
    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static void tap(ListView list, String text) {
        tap(rows(list), text);
    }

    /**
     * Clicks the first row in adapter order whose visible texts include the given text; a missing
     * text fails the test.
     */
    private static void tap(List<View> rows, String text) {
        for (View row : rows) {
            List<String> texts = new ArrayList<String>();
            texts(row, texts);
            if (texts.contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** What the next screen started by any of the activities is: its class, or its action and data. */
    public static String started(Activity... activities) {
        // Each call pops at most one intent, from the first activity that has one. A component is
        // reported by its class name relative to the app package with the view.activity part cut
        // off, for example setting.SettingActivity. Other intents give the action, plus a space
        // and the data when there is any.
        for (Activity activity : activities) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent.getComponent() != null
                        ? intent.getComponent().getShortClassName().substring(".view.activity.".length())
                        : intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "");
            }
        }
        return null;
    }

    /** Taps each row and checks the screen it opens: pairs of row text and started(...). */
    public static void assertOpens(ListView list, String[] pairs, Activity... activities) {
        // The rows are built once and tapped in pair order. Each check pops the intent that was
        // started, so the next pair starts clean, and a failure names the row.
        List<View> rows = rows(list);
        for (int i = 0; i < pairs.length; i += 2) {
            tap(rows, pairs[i]);
            assertEquals(pairs[i], pairs[i + 1], started(activities));
        }
    }

    /**
     * Pairs of row text and the expected started(...) result for the clip rows. The publish row is
     * checked separately.
     */
    public static final String[] CLIP_ROWS = {
            "Settings", "setting.SettingActivity",
            "Share the app", Intent.ACTION_CHOOSER,
            "Member centre", "common.UserCenterActivity",
            "Local news", "clip.ClipActivity",
            "Contribute", "common.DraftListActivity",
            "Shop orders", "order.OrderListActivity",
            "Neighbours chat", "chatting.ChattingActivity",
            "Find", "SquareSearchActivity",
            "Contributions", "clip.ClipActivity",
            "Liked posts", "clip.ClipActivity",
            "Weather", Intent.ACTION_VIEW + " http://example.com/weather",
            "Members only", "clip.ClipActivity",
            "Events", "clip.ClipActivity",
            "Scan a code", Intent.ACTION_VIEW + " http://example.com/scan",
            "Main street", "clip.ClipActivity",
            "Deals", "clip.ClipActivity",
            "My points", Intent.ACTION_VIEW + " http://example.com/points",
            "Repairs", "clip.ClipActivity"};

    @Test
    public void theSectionListsTheMoreClipsWithPublishForAdminsAndTheUsersRegion() throws Exception {
        // Signed out, the texts start with the first four clips, with the badge 3 after its row's
        // name, and end with the last clip; there is no publish row and no region row.
        FixNavActivity anonymous = mainOnMore(null, false);
        List<String> texts = texts((ListView) anonymous.findViewById(R.id.dt));
        assertEquals(Arrays.asList("Settings", "Share the app", "Member centre", "Local news", "3"), texts.subList(0, 5));
        assertEquals("Repairs", texts.get(texts.size() - 1));
        assertFalse(texts.contains("Publish"));
        // An anonymous user signs in first for the member centre and the points.
        assertOpens((ListView) anonymous.findViewById(R.id.dt), new String[] {
                "Member centre", "vip.VipLoginActivity",
                "My points", "vip.VipLoginActivity"}, anonymous);

        FixNavActivity admin = mainOnMore("555-0101", false);
        texts = texts((ListView) admin.findViewById(R.id.dt));
        // Signed in, Publish comes right after Settings, and the region row with its label and the
        // user's region closes the list.
        assertEquals(Arrays.asList("Settings", "Publish"), texts.subList(0, 2));
        assertEquals(Arrays.asList("Repairs", "Region", "Old Town"), texts.subList(texts.size() - 3, texts.size()));

        // In the district style the setting, search and scan rows are hidden.
        ListView district = mainOnMore("555-0101", true).findViewById(R.id.dt);
        texts = texts(district);
        assertEquals(Arrays.asList("Publish", "Share the app"), texts.subList(0, 2));
        assertFalse(texts.contains("Find") || texts.contains("Scan a code"));
        // The hidden settings row, recycled for the next clip, shows that clip.
        View settings = district.getAdapter().getView(0, null, district);
        assertEquals(View.VISIBLE, district.getAdapter().getView(1, settings, district).getVisibility());
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        FixNavActivity main = mainOnMore("555-0101", false);
        ListView list = main.findViewById(R.id.dt);
        assertOpens(list, CLIP_ROWS, main);
        assertOpens(list, new String[] {"Publish", "common.DraftListActivity"}, main);
    }

    @Test
    public void regionAndResultsGoThroughTheSection() throws Exception {
        FixNavActivity main = mainOnMore("555-0101", false);
        ListView list = main.findViewById(R.id.dt);
        // The region row starts the region picker for a result with request code 9, passing the
        // current region id. An OK result with a new region updates both the row's region text and
        // the locally stored user.
        tap(list, "Old Town");
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(9, pick.requestCode);
        assertEquals("r1", pick.intent.getStringExtra(PortalRegionListActivity.EXTRA_CURRENT));
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PortalRegionListActivity.EXTRA_REGION, new PortalRegion("main", "Riverside")));
        assertEquals("Riverside", ((TextView) rows(list).get(list.getAdapter().getCount() - 1)
                .findViewById(R.id.text_region)).getText().toString());
        assertEquals("Riverside", ZhiyueApplication.getInstance().getZhiyueModel().getUserInfoProvider()
                .getMe(FetchPolicy.LOCAL).getRegion().getName());

        // Share the app is started for a result, and an OK result raises the shared toast.
        tap(list, "Share the app");
        IntentForResult share = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(share.intent, Activity.RESULT_OK, null);
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());

        // callOnActivityResult calls the screen's result handler directly, so these codes need no
        // earlier start. Request 8 with result 1 starts the order edit screen, and 201 with OK
        // starts the member centre.
        shadowOf(main).callOnActivityResult(8, 1, null);
        assertEquals("order.OrderDetailEditActivity", started(main));
        shadowOf(main).callOnActivityResult(201, Activity.RESULT_OK, null);
        assertEquals("common.UserCenterActivity", started(main));
        // Clearing first lets the null check show that a cancelled 200 starts nothing, instead of
        // finding a leftover intent.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).callOnActivityResult(200, Activity.RESULT_CANCELED, null);
        assertNull(started(main));
        // With the user's phone cleared, the same 201 result starts an activity for result with
        // code 200 instead. Only that activity's OK result opens the member centre.
        ZhiyueApplication.getInstance().getZhiyueModel().getUser().setPhone("");
        shadowOf(main).callOnActivityResult(201, Activity.RESULT_OK, null);
        assertEquals(200, shadowOf(main).getNextStartedActivityForResult().requestCode);
        shadowOf(main).callOnActivityResult(200, Activity.RESULT_OK, null);
        assertEquals("common.UserCenterActivity", started(main));
    }
}
