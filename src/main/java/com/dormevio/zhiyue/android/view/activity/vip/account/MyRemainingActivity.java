/*
 * onCreate wires the withdraw button and the history link, then loads the account through
 * RemainingLoadCallback. That callback reports progress and failure on the state line and hands
 * the account to onAccountInfoLoaded. That method keeps the balance in a field. startWithdraw
 * passes this field to WithdrawPasswordDialog, so a withdraw always uses the balance last loaded
 * or last returned. The dialog reports back through the three WithdrawApplyCallback methods this
 * class implements.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.order.pay.ShopAccountVerifyPhoneActivity;
import com.dormevio.zhiyue.android.view.task.ItemsLoader;

/**
 * The balance: withdraws it all to the bound card behind the withdraw password, and opens its
 * history. A forgotten password goes to the phone verification.
 */
public class MyRemainingActivity extends FrameActivity implements WithdrawPasswordDialog.WithdrawApplyCallback {
    /**
     * Request code for the phone verification screen, which is opened from the forgot-password
     * path.
     */
    static final int REQUEST_VERIFY_PHONE = 2;

    /**
     * Stays 0 until the first account load. After a withdraw it is replaced by the balance of the
     * account that came back.
     */
    private float balance;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyRemainingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_remaining);
        initHeader();
        findViewById(R.id.btn_withdraw).setOnClickListener(new RemainingWithdrawClickListener(this));
        findViewById(R.id.text_remaining_history).setOnClickListener(v -> RemainingListActivity.start(this));
        new ItemsLoader(((ZhiyueApplication) getApplication()).getZhiyueModel())
                .loadAccountInfo(new RemainingLoadCallback(this));
    }

    /**
     * showLoading takes a string resource and showLoadFailed takes ready text. Both write the same
     * state line, which onAccountInfoLoaded clears.
     */
    void showLoading(int textRes) {
        ((TextView) findViewById(R.id.text_remaining_state)).setText(textRes);
    }

    void showLoadFailed(String text) {
        ((TextView) findViewById(R.id.text_remaining_state)).setText(text);
    }

    void onAccountInfoLoaded(AccountInfoMeta account) {
        balance = account.getBalance();
        ((TextView) findViewById(R.id.text_remaining_balance)).setText(StringUtils.formatAmount(balance));
        ((TextView) findViewById(R.id.text_remaining_state)).setText(null);
    }

    void startWithdraw() {
        new WithdrawPasswordDialog(this).showPasswordDialog(balance, this);
    }

    @Override
    public void onWithdrawSuccess(AccountInfoMeta account, float money) {
        // money is the amount withdrawn and is shown in the toast. The returned account then
        // refreshes both the balance field and the screen.
        ToastUtils.showToast(this, getString(R.string.withdraw_done, StringUtils.formatAmount(money)));
        onAccountInfoLoaded(account);
    }

    @Override
    public void onWithdrawFailure(String message) {
        // A blank failure message shows no toast at all.
        if (StringUtils.isNotBlank(message)) {
            ToastUtils.showToast(this, message);
        }
    }

    @Override
    public void onForgetPassword() {
        ShopAccountVerifyPhoneActivity.start(this, REQUEST_VERIFY_PHONE);
    }
}
