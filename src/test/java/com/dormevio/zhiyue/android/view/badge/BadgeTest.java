/*
 * Robolectric tests of the unread badges: the district menu's dots, the launcher badge broadcast,
 * the user centre's message number, and BadgeRegistry adding counts into parent targets. The
 * screen tests poll with SquareSectionTest.await because badges change only after later
 * main-looper work. The cell helper is shared with DistrictMenuTest.
 */
package com.dormevio.zhiyue.android.view.badge;

import static com.dormevio.zhiyue.android.view.navigation.SquareSectionTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppConfig;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.personal.UserMessageCount;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;
import com.dormevio.zhiyue.android.view.activity.common.UserCenterActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.MoreSectionTest;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The app's badges on the server's counts. */
@RunWith(RobolectricTestRunner.class)
public class BadgeTest {

    /** The district menu's cell that shows name. */
    public static View cell(Activity activity, String name) {
        // Looks only at children the GridView has already laid out, and the first match wins. If
        // no cell has the name, the test fails here rather than getting null.
        GridView menu = activity.findViewById(R.id.district_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (name.equals(((TextView) menu.getChildAt(i).findViewById(R.id.menu_item)).getText().toString())) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + name);
    }

    /** Taps the nav bar's item. */
    private static void tap(Activity activity, String item) {
        ViewGroup bar = activity.findViewById(R.id.nav_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Every child with that text is clicked. An unknown item clicks nothing and does not
            // fail the test.
            if (item.equals(((TextView) bar.getChildAt(i)).getText().toString())) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    private static int dot(Activity activity, String name) {
        // VISIBLE when the cell's cue_round badge dot shows.
        return cell(activity, name).findViewById(R.id.cue_round).getVisibility();
    }

    @Test
    public void theMenuAndTheLauncherShowTheServersCountsAndSeeingTheClipClearsItsBadge() throws Exception {
        FixNavActivity main = MoreSectionTest.mainOnMore("555-0101", true);
        // u1 has 2 new items in News (c1), the chat clip none; 3 unread messages and 1 comment.
        await(() -> dot(main, "News") == View.VISIBLE);
        // Checked only after the News dot appears, so both dots come from counts that have already
        // loaded.
        assertEquals(View.INVISIBLE, dot(main, "Chat"));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() > 0);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent launcher = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", launcher.getAction());
        // 4 is the 3 unread messages plus 1 comment; the 2 new items of clip c1 are not counted.
        assertEquals(4, launcher.getIntExtra("badge_count", -1));
        // The expected value is com.dormevio.zhiyue.android.view.activity.SplashActivity, made
        // from FixNavActivity's name by swapping its fixnav.FixNavActivity end.
        assertEquals(FixNavActivity.class.getName().replace("fixnav.FixNavActivity", "SplashActivity"),
                launcher.getStringExtra("badge_count_class_name"));

        tap(main, "Articles");
        // Opening Articles should mark c1 as seen. This polls until c1's badge count is 0, and a
        // failing request fails the test instead of being retried.
        await(() -> {
            try {
                return ZhiyueApi.getInstance().requestClipBadge("c1") == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        tap(main, "Square");
        // Back on the square, the News dot must hide now that c1 counts 0.
        await(() -> dot(main, "News") == View.INVISIBLE);
    }

    @Test
    public void theUserCentresMessageBadgeShowsTheCachedCountsCappedAt99() throws Exception {
        MoreSectionTest.mainOnMore("555-0101", false);
        ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
        // Runs before the user centre is built, so its badge reads counts that are already cached
        // when it is created.
        model.appStartup("counts", false, null, null);
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // Lets the list create its rows, since getChildAt sees only rows that exist.
        shadowOf(Looper.getMainLooper()).idle();
        Button badge = ((ListView) center.findViewById(R.id.user_functions)).getChildAt(1).findViewById(R.id.cue_number);
        // 3 messages plus 1 comment.
        assertEquals("4", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // 120 + 3 = 123, which is above the cap, so the badge reads "99".
        UserMessageBadgeUpdater.update(center, JsonHelper.fromJson("{\"message\":120,\"comment\":3}", UserMessageCount.class), false);
        assertEquals("99", badge.getText().toString());
        // An empty count hides the badge; INVISIBLE, unlike GONE, keeps its space.
        UserMessageBadgeUpdater.update(center, new UserMessageCount(), false);
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void aCountShowsOnItsParentsAsTheSumOfTheirChildren() {
        // The FIX layout's mapping decides which targets add into which.
        BadgeRegistry registry = new BadgeRegistry(new BadgeMapping(AppConfig.HomeLayoutType.FIX, false));
        ImageView chat = new ImageView(RuntimeEnvironment.getApplication());
        ImageView home = new ImageView(RuntimeEnvironment.getApplication());
        registry.register(new TaggedBadgeCounter(new ImageBadgeCounter(chat), BadgeTarget.chat));
        registry.register(new TaggedBadgeCounter(new ImageBadgeCounter(home), BadgeTarget.menu_home));

        // Both counts add into chat: 2 + 1 = 3, which also makes chat's view visible.
        registry.setCount(BadgeTarget.user_center_msg, null, 2);
        registry.setCount(BadgeTarget.new_friends, null, 1);
        assertEquals(3, registry.getCount(BadgeTarget.chat, null));
        assertEquals(View.VISIBLE, chat.getVisibility());
        // Up a chain (clip_new, clip_item, menu_home), beside a clip's own tagged count.
        registry.setCount(BadgeTarget.clip_new, null, 1);
        // The untagged clip_new 1 and the clip_item 2 tagged x14 both reach menu_home: 1 + 2 = 3.
        registry.setCount(BadgeTarget.clip_item, "x14", 2);
        assertEquals(3, registry.getCount(BadgeTarget.menu_home, null));
        // Zeroing both hides menu_home, while chat keeps its 3 from the message targets, which are
        // not touched.
        registry.setCount(BadgeTarget.clip_item, "x14", 0);
        registry.setCount(BadgeTarget.clip_new, null, 0);
        assertEquals(View.INVISIBLE, home.getVisibility());
        assertEquals(View.VISIBLE, chat.getVisibility());
    }
}
