/*
 * onCreate wires the change-card row and shows either the bind-phone link or the verify-phone
 * link, depending on whether the current user has a non-blank phone. It then starts the account
 * load. The load's callback hands its outcome to showCard, which picks one of three displays. A
 * successful return from the bind screen under REQUEST_BIND_CARD runs the load again, so the new
 * card shows.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ApiTask;
import com.dormevio.zhiyue.android.view.task.ItemsLoader;
import com.dormevio.zhiyue.android.view.widget.ClickListenerHolder;

/**
 * The user's bank card: shows the bound card, changes it on the bind screen, binds or verifies
 * the phone. Without a card it offers to bind one; a failed load offers to close.
 */
public class MyCardActivity extends FrameActivity {
    /**
     * Request code for the bind screen. onActivityResult reloads only when this code comes back
     * together with RESULT_OK.
     */
    static final int REQUEST_BIND_CARD = 3;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyCardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        initHeader();
        findViewById(R.id.lay_change_card).setOnClickListener(
                v -> VipAccountCardBindActivity.start(this, REQUEST_BIND_CARD));
        VoUserMe user = ((ZhiyueApplication) getApplication()).getZhiyueModel().getUser();
        // A missing user counts as having no phone. Exactly one of the two links is visible: bind
        // when there is no phone, verify when there is one.
        boolean hasPhone = user != null && StringUtils.isNotBlank(user.getPhone());
        View bindPhone = findViewById(R.id.text_card_bind_phone);
        bindPhone.setOnClickListener(new MyCardBindPhoneClickListener(this));
        bindPhone.setVisibility(hasPhone ? View.GONE : View.VISIBLE);
        View verifyPhone = findViewById(R.id.text_card_verify_phone);
        verifyPhone.setOnClickListener(new MyCardVerifyPhoneClickListener(this));
        verifyPhone.setVisibility(hasPhone ? View.VISIBLE : View.GONE);
        load();
    }

    private void load() {
        // A fresh ItemsLoader is made for each load. onBegin shows the header spinner, and
        // showCard hides it on every outcome.
        new ItemsLoader(((ZhiyueApplication) getApplication()).getZhiyueModel()).loadAccountInfo(
                new ApiTask.ApiCallback<AccountInfoMeta>() {
                    @Override
                    public void onBegin() {
                        findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void handle(Exception error, AccountInfoMeta account, int flags) {
                        showCard(error, account);
                    }
                });
    }

    void showCard(Exception error, AccountInfoMeta account) {
        findViewById(R.id.header_progress).setVisibility(View.GONE);
        TextView info = (TextView) findViewById(R.id.text_card_info);
        // Failure is any of three cases: an exception, no account, or a code other than "0". The
        // message is load_data_failed followed by the exception's message, else the account's
        // message, else nothing. For example, code "2" with message "x" shows load_data_failed
        // followed by "x".
        if (error != null || account == null || !StringUtils.equals(account.getCode(), "0")) {
            // The dialog's only action goes to MyCardCloseClickListener.
            ClickListenerHolder.showConfirmDialog(this, getLayoutInflater(), null,
                    getString(R.string.load_data_failed) + (error != null ? error.getMessage() : account == null ? "" : account.getMessage()),
                    getString(R.string.card_close), false, new MyCardCloseClickListener(this));
        } else if (account.getBank() == null) {
            // An account that loaded but has no bank shows card_none in the info text. It also
            // offers, in a dialog, to go to binding through MyCardChangeCardClickListener.
            info.setText(R.string.card_none);
            ClickListenerHolder.showConfirmDialog(this, getLayoutInflater(), null, getString(R.string.card_none),
                    getString(R.string.card_bind_confirm), true, new MyCardChangeCardClickListener(this));
        } else {
            // The bank name goes on the first line and the formatted account number on the second.
            info.setText(account.getBankName() + "\n" + StringUtils.formatCardNumber(account.getAccount()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled bind leaves the shown card as it was.
        if (requestCode == REQUEST_BIND_CARD && resultCode == RESULT_OK) {
            load();
        }
    }
}
