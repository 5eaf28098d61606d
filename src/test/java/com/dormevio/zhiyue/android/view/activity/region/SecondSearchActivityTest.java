/*
 * Checks the search screen's hot keywords from the TestServer: a tapped keyword finishes the
 * screen with it under "tab_word", goes into history, and is ranked up in the model's hot keyword
 * list for "main".
 */
package com.dormevio.zhiyue.android.view.activity.region;

import static com.dormevio.zhiyue.android.view.activity.region.PortalRegionListActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecondSearchActivityTest {

    @Test
    public void theHotKeywordsShowAndATappedOneIsKeptCountedAndHandedBack() throws Exception {
        TestServer.start();
        SecondSearchActivity activity = Robolectric.buildActivity(SecondSearchActivity.class).setup().get();
        await(() -> activity.keywordAdapter.getCount() > 0);
        assertEquals(View.VISIBLE, activity.hotKeywordsView.getVisibility());
        assertEquals("market", activity.keywordAdapter.getKeyword(1));

        ListView keywords = activity.findViewById(R.id.hot_keyword_list);
        // The item at position 2 is "desk", just after "market" at 1.
        keywords.performItemClick(keywords.getChildAt(2), 2, 2);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("desk", shadowOf(activity).getResultIntent().getStringExtra("tab_word"));
        assertEquals("desk", activity.searchHistory.getItems().get(0).getKeyword());

        ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
        // Polls up to 100 times at 20 ms, about two seconds, until the model's list shows "desk"
        // second, since the count is updated after the screen has already finished.
        for (int i = 0; i < 100 && !model.getHotKeywords("main", "").get(1).equals("desk"); i++) {
            Thread.sleep(20);
        }
        // "desk" has moved from third to second, ahead of "market", after its single tap.
        assertEquals(List.of("bike", "desk", "market", "Market", "Parking", "News"), model.getHotKeywords("main", ""));
    }
}
