/*
 * Checks three things about the district menu. Each cell must open the screen, or the share
 * chooser, that its clip's column type picks. A quick second tap on a cell must open nothing. Each
 * tap must be logged under the ActionLog tag. As in SquareSectionTest.setClips, the clips are set
 * and appInitCount is set to 1 before FixNavActivity is built.
 */
package com.dormevio.zhiyue.android.view.navigation;

import static com.dormevio.zhiyue.android.view.navigation.SquareSectionTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicMainActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.badge.BadgeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The square's district menu: a cell per clip, opening it by its column type. */
@RunWith(RobolectricTestRunner.class)
public class DistrictMenuTest {

    @Test
    public void aCellOpensItsClipByColumnTypeAndLogsTheTap() throws Exception {
        TestServer.start();
        ClipMetaList clips = new ClipMetaList();
        // Single quotes keep these JSON literals readable and are turned into double quotes before
        // parsing. Each clip's type number selects the screen expected below.
        for (String clip : new String[] {"{'id':'c2','name':'Square','type':20}", "{'id':'t1','name':'Topics','type':24,'sort':2}",
                "{'id':'c3','name':'Chat','type':4}", "{'id':'x7','name':'Shop orders','type':12}",
                "{'id':'x11','name':'Liked posts','type':3}", "{'id':'x3','name':'Share the app','type':16}",
                "{'id':'p1','name':'My points','type':11,'url':'http://example.com/points'}",
                "{'id':'d1','name':'Deals','type':23,'sub':1}"}) {
            clips.add(JsonHelper.fromJson(clip.replace('\'', '"'), ClipMeta.class));
        }
        ZhiyueApplication.getInstance().getAppData().setAppClips(clips);
        ZhiyueApplication.getInstance().appInitCount.set(1);
        FixNavActivity main = Robolectric.buildActivity(FixNavActivity.class).setup().get();
        // All eight cells must be laid out first, because cell finds only children that exist.
        await(() -> ((android.widget.GridView) main.findViewById(R.id.district_menu)).getChildCount() == 8);
        // Drops the log lines from the start, so the ActionLog counts below cover only the taps.
        ShadowLog.clear();

        // Pairs of cell name and expected start. The second entry is the class name under
        // view.activity, or the intent's action when the intent names no component, as the share
        // chooser's does.
        String[] opens = {"Topics", "article.topic.TopicMainActivity", "Chat", "chatting.ChattingActivity",
                "Shop orders", "order.OrderListActivity", "Liked posts", "vip.FavoritesActivity",
                "Share the app", Intent.ACTION_CHOOSER, "My points", "vip.VipLoginActivity", "Deals", "clip.ClipActivity"};
        for (int i = 0; i < opens.length; i += 2) {
            BadgeTest.cell(main, opens[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(opens[i], opens[i + 1], next.getComponent() == null ? next.getAction()
                    : next.getComponent().getClassName().replace("com.dormevio.zhiyue.android.view.activity.", ""));
            if (i == 0) {
                // The Topics clip's sort value of 2 is handed on as this extra.
                assertEquals(2, next.getIntExtra(TopicMainActivity.EXTRA_SORT, 0));
            }
        }
        View chat = BadgeTest.cell(main, "Chat");
        // Chat was tapped in the loop just before, so this tap falls within the cell's lock.
        chat.performClick();
        assertNull("a tap while the cell is locked opens nothing", shadowOf(main).getNextStartedActivity());
        assertEquals("DISTRICT_MENU [t1, Topics, subjectItem]", ShadowLog.getLogsForTag("ActionLog").get(0).msg);
        // Seven lines for the loop's seven taps, so the locked tap adds none.
        assertEquals(7, ShadowLog.getLogsForTag("ActionLog").size());
    }
}
