/*
 * Exercises the square's search: hot keywords, typed searches and the stored history on the search
 * screen, the web view controls on the result page, and the share on the about screen. Each search
 * is seen as the keyword extra of the result screen that the search activity starts. History is
 * compared through the activity's searchHistory list, newest entry first.
 */
package com.dormevio.zhiyue.android.view.activity;

import static com.dormevio.zhiyue.android.view.navigation.SquareSectionTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.store.history.HistoryKeyword;
import com.dormevio.zhiyue.android.view.navigation.SquareSectionTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The square's search, its result page and the about screen, on the server's data. */
@RunWith(RobolectricTestRunner.class)
public class SquareSearchActivityTest {

    /**
     * Reads and consumes the next start; null means no search was started.
     */
    private static String searched(SquareSearchActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getStringExtra(SquareSearchResultActivity.EXTRA_KEYWORD);
    }

    /**
     * Builds the row view straight from the adapter and clicks one of its children, so the row
     * exists without a layout pass.
     */
    private static void tapHistory(SquareSearchActivity activity, int position, int id) {
        ListView history = activity.findViewById(R.id.search_history);
        history.getAdapter().getView(position, null, history).findViewById(id).performClick();
    }

    @Test
    public void hotKeywordsEnterAndHistoryRowsSearch() throws Exception {
        SquareSectionTest.setClips();
        SquareSearchActivity activity = Robolectric.buildActivity(SquareSearchActivity.class).setup().get();
        await(() -> activity.hotKeywordLayout.getVisibility() == View.VISIBLE);
        ListView hot = activity.findViewById(R.id.hot_keyword_list);
        assertEquals(2, hot.getAdapter().getCount());

        // Position 1 of the two hot keywords is Parking.
        hot.performItemClick(null, 1, 1);
        assertEquals("Parking", searched(activity));
        EditText input = activity.findViewById(R.id.search_input);
        input.setText("fair");
        // Enter is sent as a key-down and a key-up, and the pair must start exactly one search, so
        // a second read finds none.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("fair", searched(activity));
        assertNull("one search an Enter", searched(activity));
        // The newest entry comes first: fair was typed after Parking.
        assertEquals(Arrays.asList(new HistoryKeyword("fair"), new HistoryKeyword("Parking")), activity.searchHistory);

        // Row 1 is Parking; tapping its keyword searches it again and moves it to the front.
        tapHistory(activity, 1, R.id.history_keyword);
        assertEquals("Parking", searched(activity));
        assertEquals(new HistoryKeyword("Parking"), activity.searchHistory.get(0));
        // Row 1 is now fair, so deleting it leaves only Parking.
        tapHistory(activity, 1, R.id.history_delete);
        assertEquals(Arrays.asList(new HistoryKeyword("Parking")), activity.searchHistory);

        // The history stays for the next visit.
        SquareSearchActivity again = Robolectric.buildActivity(SquareSearchActivity.class).setup().get();
        // A new activity reads the same history, so the list outlives the instance.
        assertEquals(activity.searchHistory, again.searchHistory);
    }

    @Test
    public void theResultPageGoesBackClosesAndClears() throws Exception {
        SquareSectionTest.setClips();
        Intent intent = new Intent().putExtra(SquareSearchResultActivity.EXTRA_KEYWORD, "market");
        ActivityController<SquareSearchResultActivity> controller =
                Robolectric.buildActivity(SquareSearchResultActivity.class, intent).setup();
        SquareSearchResultActivity activity = controller.get();
        // The result page loads the server's search URL, with app id main and the keyword as q.
        assertEquals("http://127.0.0.1:8090/search?appId=main&q=market",
                shadowOf(activity.webView).getLastLoadedUrl());

        // With web history the back button steps the web view back and keeps the page open.
        // Without it, as in the second activity below, back closes the page.
        shadowOf(activity.webView).setCanGoBack(true);
        activity.findViewById(R.id.search_result_back).performClick();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // Clear empties the input field; close then finishes the page.
        activity.findViewById(R.id.search_result_clear).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.search_result_input)).getText().toString());
        activity.findViewById(R.id.search_result_close).performClick();
        assertTrue(activity.isFinishing());

        SquareSearchResultActivity other = Robolectric.buildActivity(SquareSearchResultActivity.class, intent).setup().get();
        shadowOf(other.webView).setCanGoBack(false);
        other.findViewById(R.id.search_result_back).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void aboutSharesTheServersTextOnceLoaded() throws Exception {
        SquareSectionTest.setClips();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The share button gets its listener only once the server text has loaded, so waiting on
        // the listener waits for that load.
        await(() -> activity.shareButton.hasOnClickListeners());
        activity.shareButton.performClick();
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser intent does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Zhiyue: news and neighbours of your district", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
