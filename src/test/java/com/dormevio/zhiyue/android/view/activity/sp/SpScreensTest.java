/*
 * Drives the service-provider screens under Robolectric against the test server: the sp and
 * servicearound tabs of the fixed-navigation home, the map detail screen and the full detail
 * screen. Each test starts the server first, and the After step clears the fake location fix so a
 * position set by one test never reaches the next. The static helpers are shared by all tests.
 * await pumps the main looper until an asynchronous answer lands. texts and find walk the view
 * tree by shown text, and tap waits for a text, then clicks it. mapIntent captures the intent
 * SpMapDetailActivity.start builds so that open can launch the real screen from it.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchState;
import com.dormevio.zhiyue.android.model.manager.SpItemsManager;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Jobs 1-3 and the detail page: the sp list in its sections, the map detail, the full detail. */
@RunWith(RobolectricTestRunner.class)
public class SpScreensTest {

    /**
     * Every test talks to the test server, so it is started before each one.
     */
    @Before
    public void startServer() {
        TestServer.start();
    }

    /**
     * Two tests set a location fix, so it is cleared after each test and later tests run with no
     * position.
     */
    @After
    public void noFix() {
        LocationManagerProxy.setPosition(null);
    }

    /**
     * Polls up to 300 times. Each round sleeps 10 ms of real time for the server thread, then
     * moves the paused main looper clock on by 20 ms so that posted and delayed callbacks run.
     * That caps the wait at roughly 3 s of real time, after which the assert fails with a message
     * instead of hanging.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * Adds, depth first in child order, the text of every shown and clickable TextView under view
     * to the given list and returns it, so the list reads like the tappable labels on screen from
     * top to bottom.
     */
    static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && view.isClickable()) {
            texts.add(((TextView) view).getText().toString());
        }
        // The ViewGroup test sits in the loop condition, so a leaf view skips the loop without a
        // separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    static List<String> texts(Activity activity, int id) {
        // A null from findViewById gives an empty list, since neither instanceof test holds for
        // null.
        return texts(activity.findViewById(id), new ArrayList<String>());
    }

    /**
     * Returns the first shown TextView, depth first, whose whole text equals text exactly, or null
     * if there is none. Unlike texts, it does not require the view to be clickable.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits until the text shows, then searches again and clicks what it finds, so the click lands
     * on the view present after loading. A text that never appears fails inside await.
     */
    static void tap(View root, String text) throws InterruptedException {
        await(() -> find(root, text) != null);
        find(root, text).performClick();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start, resume and visible, so its views exist
        // when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent mapIntent(SpItem item, boolean detailMode) {
        // A throwaway caller lets SpMapDetailActivity.start build its intent with cat s1, position
        // 0, the flag true and type list s1, s2. The intent is taken back from the caller's shadow
        // instead of being launched, and only detailMode varies between tests.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SpMapDetailActivity.start(caller, "s1", item, 0, true, new ArrayList<>(Arrays.asList("s1", "s2")), detailMode);
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void anItemOpensOnItsDetailInTheShopsAndOnItsMapAroundAndTheTapIsLogged() throws Exception {
        // Gives the app two clips, one sp and one servicearound column, each with the enum name as
        // id and its ordinal as type. appInitCount is set to 1 before FixNavActivity is built from
        // them.
        ClipMetaList clips = new ClipMetaList();
        for (ClipMeta.ColumnType type : new ClipMeta.ColumnType[] {ClipMeta.ColumnType.sp, ClipMeta.ColumnType.servicearound}) {
            clips.add(JsonHelper.fromJson("{\"id\":\"" + type + "\",\"type\":" + type.ordinal() + "}", ClipMeta.class));
        }
        ZhiyueApplication.getInstance().getAppData().setAppClips(clips);
        ZhiyueApplication.getInstance().appInitCount.set(1);
        FixNavActivity activity = Robolectric.buildActivity(FixNavActivity.class).setup().get();
        View shops = activity.findViewById(R.id.sp_manager);

        // A tap in the sp section opens the full detail for item i1, with the section name
        // Plumbers as its extra and detail mode set, and writes one ActionLog line naming s1 and
        // i1.
        tap(shops, "Pipe Pros");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("i1", detail.getStringExtra(SpDetailActivity.ITEM_ID));
        assertEquals("Plumbers", detail.getStringExtra(SpDetailActivity.EXTRA));
        assertTrue(SpMapDetailActivity.isDetailMode(detail));
        assertTrue(ShadowLog.getLogsForTag("ActionLog").get(0).msg.equals("sp_item [s1, i1, UNKNOW]"));

        ((ViewGroup) activity.findViewById(R.id.nav_bar)).getChildAt(1).performClick();
        // After the second nav child switches tabs, a section name must be tapped before its item.
        // The item opens the map screen with both map and detail mode set and the type list passed
        // through unchanged.
        View around = activity.findViewById(R.id.sa_manager);
        tap(around, "Cleaners");
        tap(around, "Sparkle");
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpMapDetailActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("i4", ((SpItem) map.getSerializableExtra(SpMapDetailActivity.ITEM)).getId());
        assertEquals(Arrays.asList("s1", "s2"), SpMapDetailActivity.getTypeList(map));
        assertTrue(SpMapDetailActivity.isMapMode(map) && SpMapDetailActivity.isDetailMode(map));
    }

    @Test
    public void aConfirmedCallDialsTheFirstNumberAndShowsAndKeepsTheServersCount() throws Exception {
        // The item comes from the s1 manager's own list, so the map screen works on the same
        // object the manager holds. That is what lets the last asserts see the new call count on
        // it.
        SpItemsManager manager = ZhiyueApplication.getInstance().getZhiyueModel().getSpItemManagers().grab("s1");
        manager.getNew(new FetchState());
        SpMapDetailActivity map = open(SpMapDetailActivity.class, mapIntent(manager.getList().getItems().get(0), true));

        // Call asks first and only the confirm button dials, using the item's first number.
        map.findViewById(R.id.sp_call).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Call 555-0201?", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();

        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:555-0201", dial.getAction() + " " + dial.getDataString());
        TextView count = (TextView) map.findViewById(R.id.text_callcount);
        // The count appears once the server answers. Its 4 is also written into the listed item,
        // and s1 becomes the only entry in the api's expired cat ids.
        await(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("Called 4 times", count.getText().toString());
        assertEquals(4, manager.getList().getItems().get(0).getTimes());
        assertEquals(Arrays.asList("s1"), ZhiyueApi.getInstance().getExpiredCatIds());
    }

    @Test
    public void navigationRunsFromTheFixAndDetailOpensTheDetailOrGoesBackToIt() throws Exception {
        // The item is fetched remote-only straight from the api. The fix is latitude 39.8,
        // longitude 116.3, and the wait ends once the screen has stored it.
        SpItem item = ZhiyueApi.getInstance().fetchItems(FetchPolicy.REMOTE_ONLY, null, "s1", "0").getItems().get(0);
        LocationManagerProxy.setPosition(new double[] {39.8, 116.3});
        SpMapDetailActivity map = open(SpMapDetailActivity.class, mapIntent(item, true));
        await(() -> map.location != null);

        // The route intent puts longitude first: the fix 39.8, 116.3 becomes from=116.3,39.8, and
        // to carries the item's longitude, latitude and name.
        map.findViewById(R.id.sp_navigate).performClick();
        Intent route = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("116.3,39.8", route.getData().getQueryParameter("from"));
        assertEquals("116.4,39.91,Pipe Pros", route.getData().getQueryParameter("to"));

        // When the screen is opened in detail mode, the detail button starts the full detail for
        // s1 and i1 with detail mode cleared. When it is opened without detail mode, the same
        // button finishes the screen instead.
        map.findViewById(R.id.sp_detail).performClick();
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(SpDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s1 i1", SpMapDetailActivity.getCatId(detail) + " " + detail.getStringExtra(SpDetailActivity.ITEM_ID));
        assertFalse(SpMapDetailActivity.isDetailMode(detail));

        SpMapDetailActivity fromDetail = open(SpMapDetailActivity.class, mapIntent(item, false));
        fromDetail.findViewById(R.id.sp_detail).performClick();
        assertTrue(fromDetail.isFinishing());
    }

    @Test
    public void theDetailShowsTheProviderItsProductsReviewsAndNeighbours() throws Exception {
        // Signs in as u1 by token, sets a fix and opens item i2 of cat s1 directly by its extras.
        ZhiyueApi.getInstance().setToken("token-u1");
        LocationManagerProxy.setPosition(new double[] {39.79, 116.29});
        Intent intent = new Intent(ZhiyueApplication.getInstance(), SpDetailActivity.class)
                .putExtra(SpMapDetailActivity.CAT_ID, "s1").putExtra(SpDetailActivity.ITEM_ID, "i2");
        SpDetailActivity detail = open(SpDetailActivity.class, intent);
        View root = detail.getWindow().getDecorView();

        // tap waits until each label is shown, so Like is clicked only once it exists after the
        // Unlike answer.
        tap(root, "Unlike");
        tap(root, "Like");
        // The neighbour list holds only clickable provider names, in order. Tapping one opens its
        // detail, here i3.
        await(() -> texts(detail, R.id.sp_providers).equals(Arrays.asList("Tap Team", "Pipe Pros")));
        tap(root, "Tap Team");
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals("i3", next.getStringExtra(SpDetailActivity.ITEM_ID));

        // A product tap shows its description. A review tap narrows the list to that reviewer's
        // two reviews and retitles it. More reviews then loads one more and hides its own button.
        tap(root, "Window cleaning · 20.00");
        await(() -> find(root, "Window cleaning: Inside and out") != null);
        tap(root, "Bob (5): Spotless");
        await(() -> texts(detail, R.id.sp_reviews).size() == 2);
        assertEquals("Reviews by Bob", ((TextView) detail.findViewById(R.id.sp_reviews_title)).getText().toString());
        tap(root, "More reviews");
        await(() -> texts(detail, R.id.sp_reviews).size() == 3);
        assertEquals(View.GONE, detail.findViewById(R.id.sp_more_reviews).getVisibility());
    }
}
