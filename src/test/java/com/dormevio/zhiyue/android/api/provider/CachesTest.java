/*
 * Round-trips three small caches from the shared test model: a feed item that is written and read
 * back, a selected region that starts out empty, and named string sets that drop duplicates. Each
 * test takes its cache from the model and asserts on what a later load returns.
 */
package com.dormevio.zhiyue.android.api.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/** Jobs 8-10: the square ad item, the selected region and named string sets. */
@RunWith(RobolectricTestRunner.class)
public class CachesTest extends ApiTestBase {

    @Test
    public void mixFeedItemSurvivesTheStore() throws Exception {
        MixFeedItemBvo item = JsonHelper.fromJson(
                "{\"type\":\"article\",\"article\":{\"id\":\"art1\",\"title\":\"Market day\"}}", MixFeedItemBvo.class);

        model.getMixFeedCache().saveMixFeedItem(item);

        // The loaded item keeps its nested article id and its link type. With no link object, the
        // link type follows the item's own type.
        MixFeedItemBvo loaded = model.getMixFeedCache().loadMixFeedItem();
        assertEquals("art1", loaded.getArticle().getId());
        assertEquals("article", loaded.getLinkType());
    }

    @Test
    public void selectedRegionIsKept() throws Exception {
        PortalRegionCache cache = model.getPortalRegionCache();
        // Before any save, the region store is empty and load returns null rather than a default
        // region.
        assertNull(cache.loadRegion());

        cache.saveRegion(JsonHelper.fromJson("{\"appId\":\"a3\",\"name\":\"North\"}", PortalRegion.class));

        assertEquals("a3", cache.loadRegion().getAppId());
    }

    @Test
    public void namedSetsCollectDistinctEntries() throws Exception {
        SetCache sets = model.getSetCache();
        sets.saveEntry("read", "a");
        sets.saveEntry("read", "b");
        // Saving "a" a second time adds nothing, so the set holds two values.
        sets.saveEntry("read", "a");

        assertEquals(new HashSet<>(Arrays.asList("a", "b")), sets.getSet("read"));
        // An unknown name and a blank name both give null rather than an empty set.
        assertNull(sets.getSet("unread"));
        assertNull(sets.getSet(" "));
    }
}
