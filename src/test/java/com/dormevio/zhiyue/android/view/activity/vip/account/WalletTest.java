/*
 * Exercises the wallet screens for signed-in users against the test server: the bank picker, card
 * binding, my card, the wallet, the balance with withdrawal, and the balance history. Each test
 * signs in first, where 555-0101 has a bound card and 555-0102 has none. It then opens a screen
 * without extras and pumps the looper until the server's answer shows. Failures come from clearing
 * the api token, which brings 401 into the messages. Some callbacks are also called directly with
 * an error, an empty list or null to reach those branches.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.StartApp;
import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.model.meta.AccountHistory;
import com.dormevio.zhiyue.android.view.activity.coupon.MyCouponActivity;
import com.dormevio.zhiyue.android.view.activity.order.pay.ShopAccountVerifyPhoneActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivityTest;
import com.dormevio.zhiyue.android.view.activity.vip.VipScoreMallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Every test needs a signed-in user, so this starts the server and signs in by phone through
     * the shared login helper.
     */
    private static void signIn(String phone) throws Exception {
        TestServer.start();
        VipLoginActivityTest.signIn(new Intent(), phone);
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Launches the screen with no intent, through create to visible.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Lets the main looper run until done holds (the server has answered). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // An empty string stands in for no toast, so a wait on toast text can poll before the
        // first toast appears.
        return ShadowToast.getLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
    }

    private static void assertStarted(Activity activity, Class<?> screen, int requestCode) {
        // Pops the next activity started for result and checks its screen and request code. A
        // plain startActivity is recorded with code -1, which the tests pass for the plain starts.
        IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
    }

    @Test
    public void theBankPickerListsTheServersBanksAndHandsBackTheTappedOne() throws Exception {
        signIn("555-0101");
        VipAccountCardBankListActivity activity = open(VipAccountCardBankListActivity.class);
        ListView list = activity.findViewById(R.id.bank_list);
        // Waits for the server's two banks and builds the second row. A click on it returns b2
        // with RESULT_OK and finishes the picker.
        await(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("River Savings", text(row, R.id.text_bank_name));
        row.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("b2", shadowOf(activity).getResultIntent().getStringExtra(VipAccountCardBankListActivity.EXTRA_BANK_ID));
        assertTrue(activity.isFinishing());

        // An error or an empty list shows its message and closes.
        VipAccountCardBankListActivity failed = open(VipAccountCardBankListActivity.class);
        // The callback is driven directly: an exception toasts the prefix plus its message, an
        // empty list toasts the prefix alone, and both finish the screen.
        new BankListCallback(failed).handle(new Exception("down"), null, 0);
        assertEquals("Could not load. down", toast());
        assertTrue(failed.isFinishing());
        VipAccountCardBankListActivity empty = open(VipAccountCardBankListActivity.class);
        new BankListCallback(empty).handle(null, new ArrayList<>(), 0);
        assertEquals("Could not load. ", toast());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void theBindFormIsPrefilledPicksABankAndBindsWhatTheServerAccepts() throws Exception {
        signIn("555-0101");
        VipAccountCardBindActivity activity = open(VipAccountCardBindActivity.class);
        View root = activity.findViewById(R.id.lay_card_bind);
        // The form is filled from the server's saved account: holder name, spaced card number and
        // bank.
        await(() -> text(root, R.id.edit_card_owner_name).equals("Alice"));
        assertEquals("6222 0202 0000 1234", text(root, R.id.edit_card_num));
        assertEquals("Harbour Bank", text(root, R.id.text_bind_bank));

        // The bank row starts the picker with request code 1, and the fed result replaces the bank
        // name on the form.
        activity.findViewById(R.id.text_bind_bank).performClick();
        assertStarted(activity, VipAccountCardBankListActivity.class, 1);
        shadowOf(activity).receiveResult(new Intent(activity, VipAccountCardBankListActivity.class), Activity.RESULT_OK,
                new Intent().putExtra(VipAccountCardBankListActivity.EXTRA_BANK_ID, "b2")
                        .putExtra(VipAccountCardBankListActivity.EXTRA_BANK_NAME, "River Savings"));
        assertEquals("River Savings", text(root, R.id.text_bind_bank));

        // A code other than "0" shows the server's message; a failed call shows the failure.
        ((EditText) activity.findViewById(R.id.edit_card_owner_certId)).setText("");
        // With the ID number emptied, the refusal's message appears in the error line rather than
        // a toast.
        activity.findViewById(R.id.btn_bind_submit).performClick();
        await(() -> activity.findViewById(R.id.text_bind_error).getVisibility() == View.VISIBLE);
        assertEquals("Fill in the bank, the holder, the card number and the ID number", text(root, R.id.text_bind_error));
        ((EditText) activity.findViewById(R.id.edit_card_owner_certId)).setText("X1");
        // Without a token the call fails: the failure text with 401 is toasted, and the error line
        // is hidden again.
        ZhiyueApi.getInstance().setToken(null);
        activity.findViewById(R.id.btn_bind_submit).performClick();
        await(() -> toast().startsWith("Failed, please try again401"));
        assertEquals(View.GONE, activity.findViewById(R.id.text_bind_error).getVisibility());

        // With the token restored the bind succeeds, the screen finishes with RESULT_OK, and the
        // api's account info now names River Savings.
        ZhiyueApi.getInstance().setToken("token-u1");
        activity.findViewById(R.id.btn_bind_submit).performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("River Savings", ZhiyueApi.getInstance().loadAccountInfo().getBankName());

        // A touch on the form hides the keyboard.
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so the assert proves the touch hid it rather than that it
        // never opened.
        keyboard.showSoftInput(activity.findViewById(R.id.edit_card_num), 0);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void myCardVerifiesOrBindsThePhoneAndClosesForAnAnonymousUser() throws Exception {
        signIn("555-0101");
        MyCardActivity activity = open(MyCardActivity.class);
        // The card line is bank, then number, on two lines. Because the user has a phone, the
        // bind-phone row is hidden and verify starts the phone check with code 2.
        await(() -> text(activity.getWindow().getDecorView(), R.id.text_card_info).equals("Harbour Bank\n6222 0202 0000 1234"));
        assertEquals(View.GONE, activity.findViewById(R.id.text_card_bind_phone).getVisibility());
        activity.findViewById(R.id.text_card_verify_phone).performClick();
        assertStarted(activity, ShopAccountVerifyPhoneActivity.class, 2);

        // Clearing the phone on the stored user object makes the bind row start
        // VipBindPhoneActivity titled Bind phone.
        VoUserMe user = ZhiyueApplication.getInstance().getZhiyueModel().getUser();
        user.setPhone("");
        activity.findViewById(R.id.text_card_bind_phone).performClick();
        IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VipBindPhoneActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("Bind phone", next.intent.getStringExtra(VipBindPhoneActivity.EXTRA_TITLE));

        // For an anonymous user, verify finishes the screen and starts nothing.
        user.setAnonymous(1);
        activity.findViewById(R.id.text_card_verify_phone).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void myCardOffersToBindWithoutACardAndToCloseWhenItCannotLoad() throws Exception {
        // User 555-0102 has no card, so a dialog offers to bind one; confirm starts the bind form
        // with REQUEST_BIND_CARD.
        signIn("555-0102");
        MyCardActivity activity = open(MyCardActivity.class);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No bank card bound yet", text(dialog.getWindow().getDecorView(), R.id.dialog_content));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertStarted(activity, VipAccountCardBindActivity.class, MyCardActivity.REQUEST_BIND_CARD);

        ZhiyueApi.getInstance().setToken(null);
        MyCardActivity failed = open(MyCardActivity.class);
        // The wait compares with the earlier dialog, so it ends only when the failed load's own
        // dialog appears; its confirm closes the screen.
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog close = ShadowDialog.getLatestDialog();
        assertTrue(text(close.getWindow().getDecorView(), R.id.dialog_content).startsWith("Could not load the data. 401"));
        close.findViewById(R.id.btn_ok).performClick();
        assertTrue(failed.isFinishing());
    }

    @Test
    public void theWalletShowsTheServersWalletAndOpensItsShortcuts() throws Exception {
        signIn("555-0101");
        MyWalletActivity activity = open(MyWalletActivity.class);
        await(() -> text(activity.getWindow().getDecorView(), R.id.text_wallet_info).length() > 0);
        // The info line joins balance, coupon count and points, with the card's bank on a second
        // line.
        assertEquals("Balance 128.50 · 2 coupons · 320 points\nCard: Harbour Bank",
                text(activity.getWindow().getDecorView(), R.id.text_wallet_info));
        // The four shortcut rows open their screens in this order, each with a plain start.
        int[] rows = {R.id.lay_wallet_card, R.id.lay_wallet_coupon, R.id.lay_wallet_remaining, R.id.lay_wallet_score_mall};
        Class<?>[] screens = {MyCardActivity.class, MyCouponActivity.class, MyRemainingActivity.class, VipScoreMallActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertStarted(activity, screens[i], -1);
        }

        ZhiyueApi.getInstance().setToken(null);
        // A failed wallet load is reported only by a fixed toast text.
        open(MyWalletActivity.class);
        await(() -> toast().equals("请求失败"));
    }

    @Test
    public void theBalanceLoadsAndItsWithdrawOpensThePasswordDialog() throws Exception {
        signIn("555-0101");
        MyRemainingActivity activity = open(MyRemainingActivity.class);
        await(() -> text(activity.getWindow().getDecorView(), R.id.text_remaining_balance).equals("128.50"));
        // Withdraw opens the password dialog with the whole balance as its amount; the history
        // link opens the list with a plain start.
        activity.findViewById(R.id.btn_withdraw).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("128.50", text(dialog.getWindow().getDecorView(), R.id.text_withdraw_amount));
        activity.findViewById(R.id.text_remaining_history).performClick();
        assertStarted(activity, RemainingListActivity.class, -1);

        ZhiyueApi.getInstance().setToken(null);
        // A failed load writes the failure with 401 into the state line.
        MyRemainingActivity failed = open(MyRemainingActivity.class);
        await(() -> text(failed.getWindow().getDecorView(), R.id.text_remaining_state).startsWith("Could not load the data. 401"));
    }

    @Test
    public void theHistoryPagesOnLoadMoreAndAPullReloadsItsFirstPage() throws Exception {
        signIn("555-0101");
        RemainingListActivity activity = open(RemainingListActivity.class);
        View more = activity.findViewById(R.id.load_more_footer);
        // The first page holds two entries and load more adds two, then one. The short third page
        // ends paging, and the footer then reads No more.
        await(() -> activity.list.size() == 2);
        // An entry's toString joins kind, amount and time with two spaces, which the split further
        // down relies on.
        assertEquals("Reward  0.00  2024-05-07 08:00:00", activity.list.get(0).toString());
        more.performClick();
        await(() -> activity.list.size() == 4);
        more.performClick();
        await(() -> activity.list.size() == 5 && !activity.listView.isLoadingMore());
        assertEquals("No more", ((TextView) more).getText().toString());

        // A withdrawal is applied straight through the api, then a pull reloads only the first
        // page, which now starts with it.
        ZhiyueApi.getInstance().applyWithdraw("0", 10, "1234");
        assertTrue(StartApp.pull(activity.listView));
        await(() -> activity.list.size() == 2);
        assertEquals("Withdrawal", activity.list.get(0).toString().split("  ")[0]);

        // A page with an error keeps the list; no page at all empties it.
        new RemainingHistoryCallback(activity, true).onLoaded(new AccountHistory("boom"));
        // An error page's text is toasted unchanged and the list keeps its entries.
        assertEquals("boom", toast());
        assertEquals(2, activity.list.size());
        new RemainingHistoryCallback(activity, true).onLoaded(null);
        // A null page empties the list and switches the footer to its empty text.
        assertEquals(0, activity.list.size());
        assertEquals("Nothing here yet", ((TextView) more).getText().toString());
    }

    @Test
    public void theWithdrawDialogChecksThePasswordAndWithdraws() throws Exception {
        signIn("555-0101");
        MyRemainingActivity activity = open(MyRemainingActivity.class);
        await(() -> text(activity.getWindow().getDecorView(), R.id.text_remaining_balance).equals("128.50"));
        // startWithdraw opens the dialog directly, without the withdraw button.
        activity.startWithdraw();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.edit_account_password);
        View ok = dialog.findViewById(R.id.btn_ok);
        // An empty password is caught in the dialog and toasted.
        ok.performClick();
        assertEquals("Enter the withdraw password", toast());

        password.setText("0000");
        ok.performClick();
        // A wrong password keeps the dialog open, shows the wrong-password line and hides the
        // forget link. Typing again swaps them back with no call.
        await(() -> dialog.findViewById(R.id.text_wrong_password).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.findViewById(R.id.text_forget_password).getVisibility());
        assertTrue(dialog.isShowing());
        password.setText("1234");
        assertEquals(View.GONE, dialog.findViewById(R.id.text_wrong_password).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.text_forget_password).getVisibility());
        // The eye icon toggles the field between plain and masked text.
        dialog.findViewById(R.id.img_display_password).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        dialog.findViewById(R.id.img_display_password).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Forget starts the phone check with REQUEST_VERIFY_PHONE.
        dialog.findViewById(R.id.text_forget_password).performClick();
        assertStarted(activity, ShopAccountVerifyPhoneActivity.class, MyRemainingActivity.REQUEST_VERIFY_PHONE);

        // The right password withdraws the whole 128.50, closes the dialog, toasts the amount and
        // sets the balance line to 0.00.
        ok.performClick();
        await(() -> !dialog.isShowing());
        assertEquals("Withdrew 128.50", toast());
        assertEquals("0.00", text(activity.getWindow().getDecorView(), R.id.text_remaining_balance));

        // Other codes and failed calls close the dialog with their message; cancel just closes it.
        String[][] answers = {{"token-u1", "The amount is more than the balance"}, {null, "Failed, please try again:401"}};
        for (String[] answer : answers) {
            ZhiyueApi.getInstance().setToken(answer[0]);
            activity.startWithdraw();
            Dialog next = ShadowDialog.getLatestDialog();
            ((EditText) next.findViewById(R.id.edit_account_password)).setText("1234");
            next.findViewById(R.id.btn_ok).performClick();
            await(() -> !next.isShowing());
            // The toast is the assert message, so a mismatch reports what was actually shown.
            assertTrue(toast(), toast().startsWith(answer[1]));
        }
        activity.startWithdraw();
        // Cancel closes the dialog without a call.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
