/*
 * Tests of two navigation helpers. A related row on the article screen must open its article with
 * the switch extras it carries, plus the push flag of the intent that opened the screen.
 * MenuItemTypeMapper must turn a clip's column type, null included, into a menu row type.
 */
package com.dormevio.zhiyue.android.view.navigation.helper;

import static com.dormevio.zhiyue.android.view.navigation.SquareSectionTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta.ColumnType;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;
import com.dormevio.zhiyue.android.view.widget.MenuItemView.MenuItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void theArticleFrameOpensARelatedArticleWithItsSwitches() throws Exception {
        TestServer.start();
        // This push flag of true must reach the related article's intent, as checked below.
        Intent intent = new Intent().putExtra(ArticleActivity.EXTRA_ARTICLE_ID, "art1").putExtra("push", true);
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        ViewGroup related = activity.findViewById(R.id.article_related);
        // Two related rows are awaited, and row 1 is the one tapped.
        await(() -> related.getChildCount() == 2);
        TextView prices = (TextView) related.getChildAt(1);
        assertEquals("Market prices", prices.getText().toString());

        prices.performClick();
        // The switches arrive as extras: share, like and href as booleans, clipId as a string and
        // action as an int.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("art3", open.getStringExtra(ArticleActivity.EXTRA_ARTICLE_ID));
        assertTrue("share is on for any nonzero value", open.getBooleanExtra("share", false));
        assertFalse(open.getBooleanExtra("like", true));
        assertTrue(open.getBooleanExtra("href", false));
        assertTrue(open.getBooleanExtra("push", false));
        assertEquals("c1", open.getStringExtra("clipId"));
        assertEquals(1, open.getIntExtra("action", 0));
    }

    @Test
    public void menuRowTypesFollowTheColumnTypes() {
        // A null column type and sp both fall back to the plain MENU_ITEM row.
        assertEquals(MenuItemType.MENU_ITEM, MenuItemTypeMapper.toMenuItemType(null));
        assertEquals(MenuItemType.MENU_SEP, MenuItemTypeMapper.toMenuItemType(ColumnType.splitter));
        assertEquals(MenuItemType.MENU_LIKE, MenuItemTypeMapper.toMenuItemType(ColumnType.user));
        assertEquals(MenuItemType.MENU_ITEM, MenuItemTypeMapper.toMenuItemType(ColumnType.sp));
    }
}
