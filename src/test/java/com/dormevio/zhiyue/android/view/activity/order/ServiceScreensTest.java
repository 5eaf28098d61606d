/*
 * Robolectric tests of the order form, the received orders, the address list and editor with their
 * popups, and the service account, run against TestServer. Before each test the server is started
 * and the API is given the token "token-u1". open builds an activity from an intent aimed at its
 * class; text reads a TextView. find walks a view tree for a text, tapInPopup taps inside the
 * latest popup window, and handBack passes a finished screen's result to the screen that opened
 * it.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import static com.dormevio.zhiyue.android.view.activity.order.ShopScreens.next;
import static com.dormevio.zhiyue.android.view.activity.order.ShopScreens.tap;
import static com.dormevio.zhiyue.android.view.activity.order.ShopScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.servicesetup.MutualRadioListener;
import com.dormevio.zhiyue.android.view.activity.clip.ClipActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.AddrCreateActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.AddrListActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceAccountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The order form, the received orders, the address screens with their pickers, and the service account, as u1. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {

    /**
     * This runs before every test, so each test starts with the server up and the API signed in.
     */
    @Before
    public void signIn() {
        TestServer.start();
        ZhiyueApi.getInstance().setToken("token-u1");
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass aims the intent at the activity, so callers only supply the extras.
        return Robolectric.buildActivity(type, intent.setClass(ZhiyueApplication.getInstance(), type)).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the item that shows text in the popup window that shows. */
    static void tapInPopup(String text) throws InterruptedException {
        View view = find(shadowOf(ZhiyueApplication.getInstance()).getLatestPopupWindow().getContentView(), text);
        view.performClick();
        // A condition that never holds lets waitFor run its whole wait, which lets the click's
        // background work settle; the tests go on after it, so it returns rather than fails.
        waitFor(() -> false);
    }

    static View find(View view, String text) {
        // The search is depth first. A match in a child replaces view with a TextView, which is no
        // ViewGroup, so the loop stops at the first match. Without a match, view stays the group
        // and the final check gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            view = found != null ? found : view;
        }
        return view instanceof TextView && ((TextView) view).getText().toString().equals(text) ? view : null;
    }

    /** Hands the result that the finished screen set to the screen that opened it. */
    static void handBack(Activity from, Activity to) {
        // The screen must already be finishing, or it has not set the result that is passed on.
        assertTrue(from.isFinishing());
        // The opener's pending start-for-result is consumed, and its intent carries the request
        // code, so the result reaches the right handler.
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void theFormFavoursLikesAndOrdersTheProductToThePickedAddress() throws Exception {
        OrderDetailEditActivity form = open(OrderDetailEditActivity.class, new Intent()
                .putExtra(OrderDetailEditActivity.EXTRA_PRODUCT_ID, "pr5").putExtra(OrderDetailEditActivity.EXTRA_PROVIDER_ID, "i4"));
        // Both the default address and the two past orders load in the background, so the test
        // waits for both before reading the form.
        waitFor(() -> form.address != null && ((ViewGroup) form.findViewById(R.id.my_orders)).getChildCount() == 2);
        assertEquals("Window cleaning · 20.00 Alice, 555-0101, 3 Quay Lane", text(form, R.id.order_product) + " "
                + text(form, R.id.order_address));
        // The label "Unfavour" shows that the product starts out favoured; a tap flips the label
        // to "Favour".
        tap(form, "Unfavour");
        waitFor(() -> text(form, R.id.order_favor).equals("Favour"));
        tap(form, "Like");
        waitFor(() -> text(form, R.id.order_like).equals("Liked"));
        // A like cannot be taken back, so the button is disabled after it.
        assertFalse(form.findViewById(R.id.order_like).isEnabled());

        tap(form, "Choose address");
        AddrListActivity picker = next(form);
        ListView list = (ListView) picker.findViewById(R.id.addr_list);
        waitFor(() -> list.getChildCount() == 2);
        // Opened without the manage extra, the list is a picker and every row shows its select
        // button.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.rb_select).getVisibility());
        list.getChildAt(1).findViewById(R.id.fl_addr_info).performClick();
        handBack(picker, form);
        assertEquals("Alice at work, 555-0109, 12 Pier Road", text(form, R.id.order_address));

        ((TextView) form.findViewById(R.id.order_count)).setText("2");
        tap(form, "Place order");
        waitFor(() -> form.order != null);
        assertTrue(text(form, R.id.order_info).startsWith("Order sv7: Window cleaning, New\nTo Alice at work"));
        tap(form, "Cancel order");
        // Status 3 is the one the order row then shows as Cancelled; the new order is listed first
        // in my_orders.
        waitFor(() -> form.order.getStatus() == 3);
        assertEquals(View.GONE, form.findViewById(R.id.order_edit).getVisibility());
        assertTrue(((TextView) ((ViewGroup) form.findViewById(R.id.my_orders)).getChildAt(0)).getText().toString()
                .startsWith("Window cleaning × 2 · Cancelled"));
    }

    @Test
    public void aReceivedOrderOfTheNextPageIsAccepted() throws Exception {
        OrderPlacedListActivity orders = open(OrderPlacedListActivity.class, new Intent());
        waitFor(() -> ((ViewGroup) orders.findViewById(R.id.received_list)).getChildCount() == 2);
        // The order to accept is only on the second page that "More" loads.
        tap(orders, "More");
        tap(orders, "Bob: Fix a leak × 1 · New · 2024-05-01 09:00");
        ((TextView) orders.findViewById(R.id.received_remark)).setText("Tomorrow 9am");
        tap(orders, "Accept");
        // The remark typed above goes with Accept, and the info ends with the customer's remark
        // followed by "Your remark".
        waitFor(() -> orders.order.getStatus() == 2);
        assertTrue(text(orders, R.id.received_info).endsWith("Accepted\nTo Bob, 555-0102, 7 Mill Road\nRemark: Kitchen tap\n"
                + "Your remark: Tomorrow 9am"));
    }

    @Test
    public void theManagerMovesTheDefaultEditsAndDeletesAfterConfirm() throws Exception {
        // The manage extra turns the list into a manager: ticking sets the default and tapping a
        // row opens the editor.
        AddrListActivity manager = open(AddrListActivity.class, new Intent().putExtra("manage", true));
        ListView list = (ListView) manager.findViewById(R.id.addr_list);
        waitFor(() -> list.getChildCount() == 2);
        // Ticking the second row's box moves the default tag there from the first row.
        list.getChildAt(1).findViewById(R.id.cb_default).performClick();
        waitFor(() -> list.getChildAt(0).findViewById(R.id.tv_default_tag).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_default_tag).getVisibility());

        list.getChildAt(0).findViewById(R.id.fl_addr_info).performClick();
        AddrCreateActivity editor = next(manager);
        ((TextView) editor.findViewById(R.id.addr_fullname)).setText("Alice at home");
        tap(editor, "Save");
        handBack(editor, manager);
        waitFor(() -> ((TextView) list.getChildAt(0).findViewById(R.id.tv_service_order_name)).getText().toString().equals("Alice at home"));
        // The address line joins the region parts, each with its fixed label, and then the street
        // detail.
        assertEquals("我的地址:North省Harbour市Old Town区(县)3 Quay Lane",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_service_order_addr)).getText().toString());

        // The rows bound again after a delete keep the default on the address the user ticked.
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        tap(manager, "删除");
        waitFor(() -> list.getChildCount() == 1);
        // No toast after the wait means the delete raised no error.
        waitFor(() -> false);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_default)).isChecked());

        // The remaining address is removed on the server first, so the screen's delete of it fails
        // and the server's message shows as a toast.
        ZhiyueApi.getInstance().deleteAddress("ad2");
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        tap(manager, "删除");
        assertEquals("unknown address: ad2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEditorTakesItsAreaFromTheWheels() throws Exception {
        AddrCreateActivity editor = open(AddrCreateActivity.class, new Intent());
        tap(editor, "Choose area");
        // The area popup fills its wheels in the background. Picking "South" reloads the lower
        // wheels until "Beach" appears, and OK writes all three parts to addr_area.
        waitFor(() -> find(shadowOf(ZhiyueApplication.getInstance()).getLatestPopupWindow().getContentView(), "Old Town") != null);
        tapInPopup("South");
        waitFor(() -> find(shadowOf(ZhiyueApplication.getInstance()).getLatestPopupWindow().getContentView(), "Beach") != null);
        tapInPopup("OK");
        assertEquals("South Bayport Beach", text(editor, R.id.addr_area));
        ((TextView) editor.findViewById(R.id.addr_fullname)).setText("Dan");
        ((TextView) editor.findViewById(R.id.addr_tel)).setText("555-0111");
        ((TextView) editor.findViewById(R.id.addr_detail)).setText("4 Dune Road");
        tap(editor, "Save");
        assertTrue(editor.isFinishing());
        // The new address follows the two seeded ones, and its region holds the district name
        // taken from the wheels.
        assertEquals("Beach", ZhiyueApi.getInstance().listAddress().getData().get(2).getRegion());
    }

    @Test
    public void theAccountAddsAGoodsProductWithItsRadiusAndOpensAClip() throws Exception {
        ServiceAccountActivity account = open(ServiceAccountActivity.class, new Intent());
        waitFor(() -> text(account, R.id.account_info).equals("Alice · Pipe Pros"));
        tap(account, "Goods");
        // MutualRadioListener keeps the two product-type buttons exclusive, so choosing Goods
        // unchecks Service.
        assertFalse(((RadioButton) account.findViewById(R.id.product_service)).isChecked());
        tap(account, "Service radius: No limit");
        tapInPopup("5.0 km");
        tapInPopup("OK");
        assertEquals("Service radius: 5.0 km", text(account, R.id.product_radius));
        // The window's alpha is back at 1.0 once the radius popup has closed.
        assertEquals(1.0f, account.getWindow().getAttributes().alpha, 0);
        ((TextView) account.findViewById(R.id.product_name)).setText("Tap fitting");
        ((TextView) account.findViewById(R.id.product_price)).setText("15.00");
        tap(account, "Add as new");
        waitFor(() -> account.findViewById(R.id.product_edit).getVisibility() == View.VISIBLE);
        assertTrue(((RadioButton) account.findViewById(R.id.product_goods)).isChecked());
        // After the product is added, the form keeps its goods type and its radius.
        assertEquals("Service radius: 5.0 km", text(account, R.id.product_radius));

        ZhiyueApi api = ZhiyueApi.getInstance();
        // The clips are fetched from the API into the app data, so the Columns list has a News
        // entry that opens ClipActivity.
        ZhiyueApplication.getInstance().getAppData().setAppClips(new ClipMetaList(api.getParser().parseClipMetas(
                api.requestClipList()), false, false));
        tap(account, "Columns");
        tap(account, "News");
        assertEquals(ClipActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());

        // A pair with one button only, as the listener allows, takes a tap on that button.
        RadioButton alone = new RadioButton(account);
        // The listener is built with a null second button; checking the single button still leaves
        // it checked.
        new MutualRadioListener(alone, null);
        alone.setChecked(true);
        assertTrue(alone.isChecked());
    }
}
