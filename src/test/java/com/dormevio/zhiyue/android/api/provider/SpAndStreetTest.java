/*
 * Tests service-point categories, item pages, like status and streets. The FetchState flags show
 * whether a result came from the server, the store or both. One test goes through
 * ZhiyueApi.getInstance() instead of the provider, to check the same item calls the managers use.
 */
package com.dormevio.zhiyue.android.api.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchState;
import com.dormevio.zhiyue.android.model.meta.sp.SpItemList;

import org.apache.http.HttpException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Jobs 11-12: service points (categories, items, likes) and streets. */
@RunWith(RobolectricTestRunner.class)
public class SpAndStreetTest extends ApiTestBase {

    @Test
    public void spItemsPageAndComeBackFromTheStore() throws Exception {
        SpProvider sp = model.getSpProvider();
        assertTrue(json(sp.getSpCatList(FetchPolicy.REMOTE_ONLY)).contains("Plumbers"));

        FetchState remote = new FetchState();
        // The first page, from offset "0", stops before the later item, and the state records an
        // internet fetch.
        String page = json(sp.getSpItemList(FetchPolicy.REMOTE_ONLY, remote, "s1", "0"));
        assertTrue(remote.fromInternet && page.contains("Drain Doctor") && !page.contains("Tap Team"));
        // A null FetchState is accepted when the caller does not need to know the source.
        assertTrue(json(sp.getSpItemList(FetchPolicy.REMOTE_ONLY, null, "s1", "2")).contains("Tap Team"));

        FetchState local = new FetchState();
        // With a null offset, the LOCAL read returns the stored list, which already includes the
        // item from the second page.
        String stored = json(sp.getSpItemList(FetchPolicy.LOCAL, local, "s1", null));
        assertTrue(local.fromStore && !local.fromInternet && stored.contains("Tap Team"));
    }

    @Test
    public void likedItemsAndTheirStatus() throws Exception {
        SpProvider sp = model.getSpProvider();
        Map<String, String> expected = new HashMap<>();
        expected.put("i1", "0");
        expected.put("i2", "1");

        // The status call maps each requested item id to a status string, and the LOCAL read
        // returns the same map.
        assertEquals(expected, sp.getSpStatus(FetchPolicy.REMOTE_ONLY, "s1", Arrays.asList("i1", "i2")));
        assertEquals(expected, sp.getSpStatus(FetchPolicy.LOCAL, "s1", Arrays.asList("i1", "i2")));
        assertTrue(json(sp.getLikedList(FetchPolicy.REMOTE_FIRST, "0")).contains("Drain Doctor"));
    }

    @Test
    public void apiOffersTheSpItemsToTheManagers() throws Exception {
        ZhiyueApi api = ZhiyueApi.getInstance();
        SpItemList items = api.fetchItems(FetchPolicy.REMOTE_ONLY, null, "s2", "0");

        // Items can be saved under any category key, here "copy", and read back with LOCAL.
        api.saveItems("copy", items);
        // The expired category ids come back in the order they were saved.
        api.saveExpiredCatIds(Arrays.asList("s1", "s2"));

        assertEquals(json(items), json(api.fetchItems(FetchPolicy.LOCAL, null, "copy", null)));
        assertEquals(Arrays.asList("s1", "s2"), api.getExpiredCatIds());
        assertEquals("0", api.fetchStatusMap(FetchPolicy.REMOTE_ONLY, "s2", Arrays.asList("i4")).get("i4"));
    }

    @Test
    public void streetsComeFromTheServer() throws Exception {
        FetchState state = new FetchState();
        StreetProvider streets = model.getStreetProvider();

        // LOCAL_FIRST sets both flags for this street: the store is tried and the server is also
        // reached.
        assertTrue(json(streets.getStreet("st1", null, null, null, FetchPolicy.LOCAL_FIRST, state, false)).contains("Oak Street"));
        assertTrue(state.fromStore && state.fromInternet);
        // An unknown street must throw an HttpException whose message starts with 404. Reaching
        // the last line means nothing was thrown.
        try {
            streets.getStreet("st9", null, null, null, FetchPolicy.REMOTE_ONLY, null, false);
        } catch (HttpException e) {
            assertTrue(e.getMessage().startsWith("404"));
            return;
        }
        throw new AssertionError("unknown street was not reported");
    }
}
