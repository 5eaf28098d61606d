/*
 * Drives the service-provider data layer against a local test server with a signed-in token,
 * checking how each manager caches, pages and remembers state. SpItemManagers hands out one
 * SpItemsManager per category id. Those lists come first from the internet, then from memory, then
 * from a store that a new SpItemManagers instance reads, and likes set through one instance show
 * up in the next. ServiceProviderManager holds one current list each for providers, products per
 * ProductType and reviews. A load-first call fills that list, load-more calls append to it and
 * return how many were added, and only the matching clear call empties it.
 */
package com.dormevio.zhiyue.android.model.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchState;
import com.dormevio.zhiyue.android.model.manager.ServiceProviderManager.ProductType;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.PagedMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ReviewMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ServiceCategoryMeta;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Jobs 4-7: sp item lists with like status, and browsing providers, products and reviews. */
@RunWith(RobolectricTestRunner.class)
public class SpManagersTest {
    ZhiyueApi api;
    ServiceProviderManager providers;

    @Before
    public void signIn() {
        TestServer.start();
        api = ZhiyueApi.getInstance();
        api.setToken("token-u1");
        // Taken from the application's model rather than built here, so the tests use the same
        // manager instance the app hands out.
        providers = ZhiyueApplication.getInstance().getZhiyueModel().getServiceProviderManager();
    }

    /**
     * Lets one paging helper read a display field from any meta type through a method reference
     * such as ServiceCategoryMeta::getName.
     */
    interface Name<T> {
        String of(T meta);
    }

    /**
     * Maps the current page's data to strings in list order, so the equality checks below also
     * check ordering; two providers give a two-element list in the server's order.
     */
    static <T> List<String> names(PagedMetas<T> metas, Name<T> name) {
        List<String> names = new ArrayList<>();
        for (T meta : metas.getData()) {
            names.add(name.of(meta));
        }
        return names;
    }

    static List<String> products(ProductMetas metas) {
        return names(metas, ProductMeta::getName);
    }

    @Test
    public void aCategoryLoadsLocalFirstPagesOnAndKeepsLikesAndUpdates() throws Exception {
        SpItemsManager s1 = new SpItemManagers(api).grab("s1");
        // The first getNew of a fresh category fetches two items from the internet; asking again
        // returns the very same list object with neither flag set, so that answer came from
        // memory.
        FetchState first = new FetchState();
        assertEquals(2, s1.getNew(first).size());
        assertTrue(first.fromInternet);
        FetchState again = new FetchState();
        assertSame(s1.getList(), s1.getNew(again));
        assertFalse(again.fromInternet || again.fromStore);

        // A second SpItemManagers has no copy in memory, so it reads what the first fetch stored
        // and never touches the internet.
        FetchState stored = new FetchState();
        new SpItemManagers(api).grab("s1").getNew(stored);
        assertTrue(stored.fromStore && !stored.fromInternet);

        // The next page adds one item; once the server has no more, getMore returns -1 rather than
        // 0.
        assertEquals(1, s1.getMore(new FetchState()));
        assertEquals(-1, s1.getMore(new FetchState()));
        assertEquals(Arrays.asList("i1", "i2", "i3"), s1.getList().getIds());
        // i2 arrives liked from the server. addLiked and addUnliked then override the status
        // locally, and getStatusMap reports a liked id as 1. A new SpItemManagers still sees i1
        // liked, so the change was stored.
        assertEquals(SpItemsManager.Liked, s1.getStatus("i2"));
        s1.addLiked("i1");
        s1.addUnliked("i2");
        assertEquals("{i1=1}", s1.getStatusMap("i1").toString());
        assertEquals(SpItemsManager.Unliked, s1.getStatus("i2"));
        assertEquals(SpItemsManager.Liked, new SpItemManagers(api).grab("s1").getStatus("i1"));

        // updateItem puts the given instance in place of the list entry with the same id, here
        // index 2 for i3.
        SpItem called = JsonHelper.fromJson("{\"id\":\"i3\",\"name\":\"Tap Team\",\"times\":9}", SpItem.class);
        s1.updateItem(called);
        assertSame(called, s1.getList().getItems().get(2));
        // getNewRemote asks the server regardless of memory and store, and returns the first page
        // of two again.
        FetchState refresh = new FetchState();
        assertEquals(2, s1.getNewRemote(refresh).size());
        assertTrue(refresh.fromInternet);
    }

    @Test
    public void anExpiredCategoryLoadsFromTheServerOnceThenLeavesTheList() throws Exception {
        // Expiring the same category twice records its id only once in the API's expired list.
        SpItemManagers managers = new SpItemManagers(api);
        managers.grab("s2").getNew(new FetchState());
        managers.expireCat("s2");
        managers.expireCat("s2");
        assertEquals(Arrays.asList("s2"), api.getExpiredCatIds());

        // The expiry leaves the list this managers instance already holds in memory alone, so it
        // still answers without the internet.
        FetchState cached = new FetchState();
        managers.grab("s2").getNew(cached);
        assertFalse(cached.fromInternet);

        // A fresh instance sees the expired id and fetches from the server instead of the store,
        // then drops s2 from the expired list; that fetch gives i4 the status 0.
        SpItemManagers restarted = new SpItemManagers(api);
        FetchState remote = new FetchState();
        restarted.grab("s2").getNew(remote);
        assertTrue(remote.fromInternet);
        assertEquals(Collections.emptyList(), api.getExpiredCatIds());
        assertEquals("0", restarted.getStatusAllMap().get("i4"));
    }

    @Test
    public void providersOfAThemeArePagedNearestFirstAndCountTheirCalls() throws Exception {
        assertEquals("Home services", providers.getTheme("main").getName());
        assertEquals(Arrays.asList("Plumbers", "Cleaners"),
                names(providers.listCategories("main", 1, null), ServiceCategoryMeta::getName));
        assertEquals("Pipes, taps and drains", providers.getCategory("s1").getData().getDesc());
        assertEquals(Arrays.asList("Leak repair"),
                names(providers.listProviderCategories("i1", "1"), ServiceCategoryMeta::getName));
        assertEquals("1 Oak Street", providers.getProvider("i1", "u1").getData().getAddress());

        // Given a position, the first page lists providers nearest first.
        ProviderMetas near = providers.loadFirstProviders("main", "s1", null, null, 0, "39.79", "116.29");
        assertEquals(Arrays.asList("Tap Team", "Pipe Pros"), names(near, ProviderMeta::getName));
        // A later load-first with different filters returns the same object, because the provider
        // list keeps its first page until clearProviders.
        assertSame(near, providers.loadFirstProviders("main", "s2", null, null, 0, null, null));
        // Load-more appends one provider and then returns 0 when there are no more, leaving three
        // held.
        assertEquals(1, providers.loadMoreProviders("main", "s1", null, null, 0, "39.79", "116.29"));
        assertEquals(0, providers.loadMoreProviders("main", "s1", null, null, 0, "39.79", "116.29"));
        assertEquals(3, providers.getProvidersItem().size());

        // Only after clearing do the keyword and area filters take effect: just Pipe Pros matches
        // pipe in area1.
        providers.clearProviders();
        assertEquals(Arrays.asList("Pipe Pros"), names(providers.loadFirstProviders("main", null, "pipe", "area1", 0,
                null, null), ProviderMeta::getName));
        providers.clearProviders();
        // addProviderCalls returns raw JSON whose message here is 2; with sort 1 the next list
        // then puts Sparkle before Pipe Pros.
        assertEquals("2", JsonHelper.fromJson(providers.addProviderCalls("i2"), ActionMessage.class).getMessage());
        assertEquals(Arrays.asList("Sparkle", "Pipe Pros"),
                names(providers.loadFirstProviders("main", null, null, "area1", 1, null, null), ProviderMeta::getName));
    }

    @Test
    public void productsArePagedPerProviderAndPerType() throws Exception {
        assertEquals(Arrays.asList("Fix a leak", "Window cleaning"), products(providers.listRecommendedProducts("main", "3", "u1")));
        assertEquals("Within a day", providers.getProduct("pr1", "u1").getData().getDesc());

        // Provider products sorted by price with flag 1. Load-more returns 2 and appends into the
        // same ProductMetas object, so own grows to four in that order.
        ProductMetas own = providers.loadFirstProviderProducts("i1", null, "price", 1);
        assertEquals(Arrays.asList("Boiler check", "Unblock a drain"), products(own));
        assertEquals(2, providers.loadMoreProviderProducts("i1", null, "price", 1));
        assertEquals(Arrays.asList("Boiler check", "Unblock a drain", "Fix a leak", "Tap washer set"), products(own));
        assertEquals(Arrays.asList("Window cleaning"), products(providers.loadFirstProviderProducts("i4", null, null, 0)));

        // The per-type product list pages without a load-first. Successive loadMore calls add 2,
        // 1, then 0, and the SERVICE list holds three until clearProducts empties it for a fresh
        // first page.
        assertEquals(2, providers.loadMoreProducts("i1", ProductType.SERVICE, null, 0, null));
        assertEquals(1, providers.loadMoreProducts("i1", ProductType.SERVICE, null, 0, null));
        assertEquals(0, providers.loadMoreProducts("i1", ProductType.SERVICE, null, 0, null));
        assertEquals(3, providers.getProductsItem(ProductType.SERVICE).size());
        providers.clearProducts(ProductType.SERVICE);
        assertEquals(Arrays.asList("Window cleaning"), products(providers.loadFirstProducts("i4", ProductType.SERVICE, null, 0, null)));
    }

    @Test
    public void reviewsOfAProductOrByAUserShareOneSlotUntilCleared() throws Exception {
        // Product reviews fill the shared review list with two, then one more.
        assertEquals(2, providers.loadFirstProductReviews("pr1", null, 0, null).size());
        assertEquals(1, providers.loadMoreProductReviews("pr1", null, 0, null));
        // A load-first for user u2 returns the already filled list of three product reviews
        // instead of the user's, since the list is shared until clearReviews.
        assertEquals(3, providers.loadFirstReviews(null, "u2", null, 0, null).size());

        // After clearing, load-more alone pages the user's reviews sorted by score, 2 then 1, and
        // the held list keeps the server's order.
        providers.clearReviews();
        assertEquals(2, providers.loadMoreReviews(null, "u2", null, 0, "score"));
        assertEquals(1, providers.loadMoreReviews(null, "u2", null, 0, "score"));
        assertEquals(Arrays.asList("Came back to check", "Quick and clean", "Spotless"),
                names(providers.getReviewsItem(), ReviewMeta::getText));
        assertEquals("Bob", providers.getReviewsItem().getData().get(0).getUserName());
    }
}
