/*
 * Calls the service-account manager against the test server as the signed-in user. It covers
 * favourites, likes, orders placed and received, the user's provider with its categories and
 * products, reviews, addresses and the area tables. Paged lists follow one pattern: loadFirst
 * fills a held list, loadMore appends and returns how many items it added, and clear empties the
 * list so the next loadFirst fetches again. The calls checked here report failure in the returned
 * ActionMessage rather than by throwing, which assertFails checks.
 */
package com.dormevio.zhiyue.android.model.manager;

import static com.dormevio.zhiyue.android.model.manager.SpManagersTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateOrderMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateProviderCategoryMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.OrderDetailMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.OrderDetailMetas;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.OrderModifyMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.PostReviewMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.ProductModifyMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ReviewMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ServiceCategoryMeta;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The account calls against the replacement server, signed in as u1 (who runs provider i1). */
@RunWith(RobolectricTestRunner.class)
public class ServiceAccountManagerTest {
    /**
     * Set again in signIn before each test.
     */
    ServiceAccountManager accounts;

    @Before
    public void signIn() {
        // Starts the test server and signs in with a fixed token before the manager is taken from
        // the application model.
        TestServer.start();
        ZhiyueApi.getInstance().setToken("token-u1");
        accounts = ZhiyueApplication.getInstance().getZhiyueModel().getServiceAccountManager();
    }

    /**
     * A failed call must carry the exact message and a code of 400 or more.
     */
    static void assertFails(String message, ActionMessage answer) {
        assertEquals(message, answer.getMessage());
        assertTrue(answer.getCode() >= 400);
    }

    /**
     * Renders orders as id:status pairs joined by commas, for example "sv4:1,sv5:3".
     */
    static String ordersOf(OrderDetailMetas metas) {
        return String.join(",", names(metas, o -> o.getId() + ":" + o.getStatus()));
    }

    @Test
    public void favouritesListAPageAndDropTheUnavailable() throws Exception {
        // Favouring flips canFavor from true to false.
        assertTrue(accounts.productsCanFavor("pr1").getData());
        assertEquals(0, accounts.productsDoFavor("pr1").getCode());
        assertFalse(accounts.productsCanFavor("pr1").getData());
        assertEquals(Arrays.asList("pr5", "pr9"), names(accounts.listFavors(0), ProductMeta::getId));
        assertEquals(Collections.singletonList("Fix a leak"), names(accounts.listFavors(1), ProductMeta::getName));
        // accountFavorsInvalid drops the unavailable favourite and undoing pr5 removes it, leaving
        // pr1 alone on the first page.
        accounts.accountFavorsInvalid();
        accounts.productsUndoFavor("pr5");
        assertEquals(Collections.singletonList("pr1"), names(accounts.listFavors(0), ProductMeta::getId));
    }

    @Test
    public void aProductIsLikedOnce() throws Exception {
        assertTrue(accounts.productsCanLike("pr5").getData());
        assertEquals(0, accounts.productsDoLike("pr5").getCode());
        assertFalse(accounts.productsCanLike("pr5").getData());
        // A second like is refused through a failure message instead of an exception.
        assertFails("already liked", accounts.productsDoLike("pr5"));
    }

    @Test
    public void ordersPlacedPageFromTheCacheAndChangeWhileNew() throws Exception {
        OrderDetailMetas first = accounts.loadFirstOrderDetailMetas("i4", "0");
        assertEquals("sv4:1,sv5:3", ordersOf(first));
        // The first page is held: another loadFirst, even with other arguments, returns the same
        // object until the list is cleared.
        assertSame(first, accounts.loadFirstOrderDetailMetas("i1", "2"));
        assertEquals(1, accounts.loadMoreOrderDetailMetas("i4", "0"));
        assertEquals("sv4:1,sv5:3,sv6:2", ordersOf(accounts.getOrderDetailMetas()));
        // loadMore returns the number of items it appended: 1, then 0 once the list is exhausted.
        assertEquals(0, accounts.loadMoreOrderDetailMetas("i4", "0"));
        accounts.clearOrderDetailMetas();
        // After clearing, loadFirst fetches again, here from offset "2".
        assertEquals("sv6:2", ordersOf(accounts.loadFirstOrderDetailMetas("i4", "2")));

        // The order's address text comes from address ad2, while the remark is kept apart from it.
        OrderDetailMeta order = accounts.createServiceOrder(new CreateOrderMeta("pr2", 2, "ad2", "Back door")).getData();
        assertEquals("Unblock a drain 2 Alice at work, 555-0109, 12 Pier Road", order.getProductName() + " "
                + order.getCount() + " " + order.getAddress());
        // Modifying sets the count and the remark. Cancelling then moves the order to status 3,
        // and a second cancel is refused.
        accounts.modifyOrder(order.getId(), new OrderModifyMeta(3, "Side door"));
        assertEquals("3 Side door", accounts.getOrder(order.getId()).getCount() + " " + accounts.getOrder(order.getId()).getRemark());
        accounts.cancelServiceOrder(order.getId());
        assertEquals(3, accounts.getOrder(order.getId()).getStatus());
        assertFails("order can no longer be cancelled", accounts.cancelServiceOrder(order.getId()));
    }

    @Test
    public void ordersReceivedPageByDaysAndAreAccepted() throws Exception {
        // Empty day bounds list all received orders, with two on the first page here.
        assertEquals("sv3:2,sv2:1", ordersOf(accounts.loadFirstInOrders("", "")));
        assertEquals(1, accounts.loadMoreInOrders("", ""));
        assertEquals("sv3:2,sv2:1,sv1:1", ordersOf(accounts.getInOrderDetailMetas()));
        accounts.clearInOrderDetailMetas();
        // With a day range, only the orders inside it are returned.
        assertEquals("sv2:1,sv1:1", ordersOf(accounts.loadFirstInOrders("2024-05-01", "2024-05-03")));

        // Accepting moves a new order from status 1 to 2 and stores the seller remark.
        // modifyInOrder with a null count changes only that remark, and the buyer's remark stays
        // as it was.
        assertEquals(0, accounts.acceptInOrder("sv1", "Tomorrow").getCode());
        accounts.modifyInOrder("sv1", new OrderModifyMeta(null, "Friday"));
        OrderDetailMeta order = accounts.getInOrder("sv1");
        assertEquals("2 Bob Friday Kitchen tap", order.getStatus() + " " + order.getBuyerName() + " " + order.getSellerRemark()
                + " " + order.getRemark());
        assertFails("order is not new", accounts.acceptInOrder("sv1", null));
    }

    @Test
    public void theProviderItsCategoriesAndProductsChange() throws Exception {
        String providerId = accounts.getAccount().getProviderId();
        // A partial map changes only the name; the address stays as before.
        accounts.modifyProvider(Collections.singletonMap("name", "Pipe Pros Ltd"));
        ProviderMeta provider = accounts.getProvider(providerId).getData();
        assertEquals("Pipe Pros Ltd 1 Oak Street", provider.getName() + " " + provider.getAddress());
        provider.setProfile("Pipes", "555-0200", "2 Oak Street");
        // updateProvider sends the whole edited object, so the new tel is read back.
        accounts.updateProvider(provider);
        assertEquals("555-0200", accounts.getProvider(providerId).getData().getTel());

        ServiceProviderManager providers = ZhiyueApplication.getInstance().getZhiyueModel().getServiceProviderManager();
        accounts.createProviderCategory(new CreateProviderCategoryMeta("Boilers"));
        // The new category gets id pc6 and is listed after the two existing ones.
        List<String> categories = names(providers.listProviderCategories(providerId, "9"), ServiceCategoryMeta::getId);
        assertEquals(Arrays.asList("s1a", "s1b", "pc6"), categories);
        accounts.deleteProviderCategory("pc6");

        assertEquals(2, accounts.loadFirstProducts().size());
        // loadMoreProducts returns the number it added: 2, on top of the first 2.
        assertEquals(2, accounts.loadMoreProducts());
        String id = accounts.createServiceProduct(new ProductMeta("Tap fitting", "15.00", "", "SERVICE", 5f)).getData().getId();
        // Changing only the price keeps the name and the 5.0 radius.
        accounts.modifyServiceProduct(id, new ProductModifyMeta("18.00"));
        assertEquals("Tap fitting 18.00 5.0", accounts.getProduct(id).getData().getName() + " "
                + accounts.getProduct(id).getData().getPrice() + " " + accounts.getProduct(id).getData().getRadius());
        // updataServiceProduct replaces the product, which here also changes its type.
        accounts.updataServiceProduct(id, new ProductMeta("Tap fitting", "20.00", "", "GOODS", ProductMeta.SERVICE_RADIUS_NO_LIMIT));
        assertEquals("GOODS", accounts.getProduct(id).getData().getType());
        accounts.deleteServiceProduct(id);
        assertFails("unknown product: pr5", accounts.deleteServiceProduct("pr5"));
    }

    @Test
    public void reviewsArePostedListedAndDeleted() throws Exception {
        assertEquals(0, accounts.postReview(new PostReviewMeta("pr5", "Great", 5)).getCode());
        assertEquals(0, accounts.postReview(new PostReviewMeta("pr2", "Fine", 4)).getCode());
        assertEquals(0, accounts.postReview(new PostReviewMeta("pr1", "Late", 2)).getCode());
        // A score of 0 is out of range and is refused.
        assertFails("score must be 1 to 5", accounts.postReview(new PostReviewMeta("pr1", "Awful", 0)));
        assertEquals(Arrays.asList("Great", "Fine"), names(accounts.loadFirstReviewMetas(), ReviewMeta::getText));
        // Reviews come two per page in the order they were posted; loadMore adds the third.
        assertEquals(1, accounts.loadMoreReviewMetas());
        accounts.deleteReview(accounts.getReviewMetas().getData().get(0).getId());
        accounts.clearReviewMetas();
        // After the first review is deleted and the list cleared, the fresh first page starts with
        // the second review.
        assertEquals(Arrays.asList("Fine", "Late"), names(accounts.loadFirstReviewMetas(), ReviewMeta::getText));
    }

    @Test
    public void addressesAndTheAreaTables() throws Exception {
        AddressDetailMeta address = new AddressDetailMeta();
        address.set("Alice's mum", "555-0110", "South", "Bayport", "Beach", "1 Sand Way");
        accounts.createAddress(address);
        // Two addresses exist before this one, so the new address sits at index 2.
        AddressDetailMeta created = accounts.listAddress().getData().get(2);
        created.set("Mum", "555-0110", "South", "Bayport", null, "1 Sand Way");
        accounts.modifyAddress(created);
        accounts.setDefaultAddress(created.getAddress_id());
        accounts.deleteAddress("ad1");
        List<AddressDetailMeta> addresses = accounts.listAddress().getData();
        // After setting the default and deleting ad1, ad2 is not the default and the new ad3 is,
        // with its changed name and a null region.
        assertEquals("ad2 false,ad3 true Mum null", addresses.get(0).getAddress_id() + " " + addresses.get(0).isDefault() + ","
                + addresses.get(1).getAddress_id() + " " + addresses.get(1).isDefault() + " " + addresses.get(1).getFullname()
                + " " + addresses.get(1).getRegion());

        // addressesAreas loads the area tables and returns true; the lists are then read by parent
        // id.
        assertTrue(accounts.addressesAreas());
        assertEquals("North South", areaNames(accounts.getProvinceList()));
        assertEquals("Harbour Hillside", areaNames(accounts.getCityList("z1")));
        assertEquals("Old Town Docks", areaNames(accounts.getAreaList("a1")));
        // An id with no child areas gives null, not an empty list.
        assertEquals(null, accounts.getAreaList("a2"));
    }

    /**
     * Joins the names with single spaces, in list order.
     */
    static String areaNames(List<IdNameMeta> list) {
        return String.join(" ", list.stream().map(IdNameMeta::getName).toList());
    }
}
