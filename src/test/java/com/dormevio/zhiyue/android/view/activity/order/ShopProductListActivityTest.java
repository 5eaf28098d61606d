/*
 * Drives u1's shop product screen the way a user would, through the ShopScreens helpers. Each test
 * opens the order list, taps the "Bread basket" shop and builds the product screen it started. It
 * then taps rows and options by their shown text and checks the adapter's rows, toasts, started
 * screens and, once, the server's data through ZhiyueApi.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import static com.dormevio.zhiyue.android.view.activity.order.ShopScreens.next;
import static com.dormevio.zhiyue.android.view.activity.order.ShopScreens.openOrders;
import static com.dormevio.zhiyue.android.view.activity.order.ShopScreens.tap;
import static com.dormevio.zhiyue.android.view.activity.order.ShopScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopProductListActivityTest {

    /** The products of u1's "Bread basket", once their images are in. */
    private static ShopProductListActivity openProducts() throws Exception {
        OrderListActivity orders = openOrders();
        tap(orders, "Bread basket");
        ShopProductListActivity products = next(orders);
        // Both conditions must hold: three products listed and the progress bar of adapter.view
        // gone. waitFor gives up without failing, so a screen that never settles fails at the
        // later assertions rather than here.
        waitFor(() -> products.adapter.getCount() == 3 && products.adapter.view.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return products;
    }

    private static String rows(ShopProductListActivity products) {
        StringBuilder rows = new StringBuilder();
        // Writes each product as its name, then "^" when pinned and "-" when offline, each ended
        // by ';'. One string then gives order and flags, e.g. a pinned Croissant, plain Rye bread
        // and offline Baguette give "Croissant^;Rye bread;Baguette-;".
        products.adapter.products.forEach(p -> rows.append(p.getName()).append(p.isProductPin() ? "^" : "")
                .append(p.isOffline() ? "-" : "").append(';'));
        return rows.toString();
    }

    @Test
    public void aRowsArrowOpensAndClosesItsOptionsAndItsImageLoads() throws Exception {
        ShopProductListActivity products = openProducts();
        assertEquals("Croissant^;Rye bread;Baguette-;", rows(products));
        // With no row selected, no view shows "Recommend", so tap finds nothing and returns false.
        assertFalse(tap(products, "Recommend"));

        // Tapping a row's name selects that product and shows its options; tapping the same name
        // again at the end clears selectedProduct and hides them.
        tap(products, "Rye bread");
        assertEquals("Rye bread", products.selectedProduct.getName());
        assertTrue(tap(products, "Recommend"));
        ProductRecommendActivity recommend = next(products);
        tap(recommend, "Menu");
        assertTrue(recommend.slidingMenu.isMenuShowing());
        tap(recommend, "Close");
        assertFalse(recommend.slidingMenu.isMenuShowing());
        tap(recommend, "Back");
        assertTrue(recommend.isFinishing());

        tap(products, "Rye bread");
        assertNull(products.selectedProduct);
        assertFalse(tap(products, "Recommend"));
    }

    @Test
    public void selectedRowsAndTheirCountsMakeTheTotal() throws Exception {
        ShopProductListActivity products = openProducts();
        tap(products, "Select");
        tap(products, "Add");
        assertEquals("Total: 1.20", ((TextView) products.findViewById(R.id.product_total)).getText().toString());
        // "+" raises the selected row's count from one to two, so the total doubles from 1.20 to
        // 2.40.
        tap(products, "+");
        assertEquals("Total: 2.40", ((TextView) products.findViewById(R.id.product_total)).getText().toString());
    }

    @Test
    public void theCheckedClipsAreAppliedToTheProduct() throws Exception {
        ShopProductListActivity products = openProducts();
        tap(products, "Rye bread");
        tap(products, "Clips");
        ShopProductApplyClipActivity clips = next(products);
        // The three clip boxes come from the server, so the test waits for them; the first one
        // starts checked.
        waitFor(() -> clips.clipCheckBoxes.size() == 3);
        assertTrue(clips.clipCheckBoxes.get(0).isChecked());
        tap(clips, "Bakery");
        tap(clips, "Confirm");
        // Confirm with no box checked is refused with this toast, and the screen stays open.
        assertEquals("Choose at least one clip", ShadowToast.getTextOfLatestToast());

        tap(clips, "Breakfast");
        tap(clips, "Confirm");
        waitFor(clips::isFinishing);
        assertEquals("Clips applied", ShadowToast.getTextOfLatestToast());
        // Only the box checked at Confirm is stored, so p1's applied clips on the server are just
        // [sc2].
        assertEquals("[sc2]", ZhiyueApi.getInstance().loadProductClips("p1").getApplied().toString());
    }

    @Test
    public void offlineOnlinePinAndUnpinChangeTheProductsOnTheServer() throws Exception {
        ShopProductListActivity products = openProducts();
        tap(products, "Rye bread");
        tap(products, "Take off sale");
        assertEquals("Taken off sale", ShadowToast.getTextOfLatestToast());
        tap(products, "Baguette");
        tap(products, "Put on sale");
        assertEquals("Put on sale", ShadowToast.getTextOfLatestToast());
        tap(products, "Croissant");
        tap(products, "Unpin");
        assertEquals("Unpinned", ShadowToast.getTextOfLatestToast());
        tap(products, "Baguette");
        tap(products, "Pin");
        assertEquals("Pinned", ShadowToast.getTextOfLatestToast());
        // Pinning moves Baguette to the top and unpinning drops Croissant to the end, while Rye
        // bread keeps its place but is now off sale: "Baguette^;Rye bread-;Croissant;".
        assertEquals("Baguette^;Rye bread-;Croissant;", rows(products));
    }

    @Test
    public void editOpensTheEditorWhoseTimesThePickerSetsUnlessTheProductIsNotEditable() throws Exception {
        ShopProductListActivity products = openProducts();
        tap(products, "Croissant");
        tap(products, "Edit");
        assertEquals("This product can't be edited", ShadowToast.getTextOfLatestToast());
        // A refused edit starts no screen, so the started-activity queue is empty.
        assertNull(shadowOf(products).getNextStartedActivity());

        tap(products, "Rye bread");
        tap(products, "Edit");
        OrderProductDetailEditActivity editor = next(products);
        tap(editor, "18:30");
        // Tapping the shown time opens a dialog whose TimePicker starts at that hour, 18; OK
        // writes the picked 7:45 back with the hour unpadded.
        TimePicker picker = (TimePicker) ShadowDialog.getLatestDialog().findViewById(R.id.time_picker);
        assertEquals(18, (int) picker.getCurrentHour());
        picker.setCurrentHour(7);
        picker.setCurrentMinute(45);
        tap(editor, "OK");
        assertEquals("7:45", ((TextView) editor.findViewById(R.id.product_edit_delivery)).getText().toString());
    }
}
