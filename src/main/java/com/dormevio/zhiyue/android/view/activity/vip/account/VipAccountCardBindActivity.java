/*
 * bankId and bankName carry the chosen bank between the account load, the picker's result and
 * submit. init dismisses any loading dialog and writes bankName into the bank row. submit sends
 * bankId along with the owner name, card number and id number read from the form, through
 * BindCheckCallback. A successful bind ends in onBindSuccess, which toasts, sets RESULT_OK and
 * finishes.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ItemsLoader;
import com.dormevio.zhiyue.android.view.widget.ClickListenerHolder;

/**
 * Binds a bank card: the form is filled with the saved card, the bank comes from the bank
 * picker, and a card the server binds closes the screen with RESULT_OK.
 */
public class VipAccountCardBindActivity extends FrameActivity {
    /**
     * Request code for the bank picker. onActivityResult accepts it only when it comes back with
     * RESULT_OK and data.
     */
    static final int REQUEST_BANK = 1;

    /**
     * Null until a bank is loaded or picked. submit sends whatever it holds, null included.
     */
    String bankId;
    String bankName;
    /**
     * The only dialog that init closes. It is null until showLoadingDialog runs.
     */
    private Dialog loadingDialog;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, VipAccountCardBindActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_account_card_bind);
        initHeader();
        findViewById(R.id.lay_card_bind).setOnTouchListener(new BindHideKeyboardTouchListener(this));
        findViewById(R.id.text_bind_bank).setOnClickListener(new BindBankClickListener(this));
        findViewById(R.id.btn_bind_submit).setOnClickListener(new BindSubmitClickListener(this));
        loader().loadAccountInfo(new BindInfoCallback(this));
    }

    private ItemsLoader loader() {
        return new ItemsLoader(((ZhiyueApplication) getApplication()).getZhiyueModel());
    }

    void showLoadingDialog(int messageRes) {
        loadingDialog = ClickListenerHolder.createMessageDialog(this, getLayoutInflater(), messageRes);
        loadingDialog.show();
    }

    /** The form is ready: the loading dialog closes and the bank shows. */
    void init() {
        // init can run with no dialog ever shown, for example after the picker returns, hence the
        // null check.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // A null name leaves the row's current text.
        if (bankName != null) {
            ((TextView) findViewById(R.id.text_bind_bank)).setText(bankName);
        }
    }

    private String text(int id) {
        // Returns the raw field text, not trimmed, so a blank field gives an empty string.
        return ((TextView) findViewById(id)).getText().toString();
    }

    void submit() {
        loader().bindAccount(bankId, text(R.id.edit_card_owner_name), text(R.id.edit_card_num),
                text(R.id.edit_card_owner_certId), new BindCheckCallback(this));
    }

    /** Shows why the card was not bound; a blank error hides the line. */
    void showError(String error) {
        TextView view = (TextView) findViewById(R.id.text_bind_error);
        view.setText(error);
        view.setVisibility(StringUtils.isBlank(error) ? View.GONE : View.VISIBLE);
    }

    void showMessage(String message) {
        ToastUtils.showToast(this, message);
    }

    void onBindSuccess(AccountInfoMeta account) {
        ToastUtils.showToast(this, R.string.card_bound);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is checked because a result can come back without an intent. A pick sets both
        // fields and refreshes the row: a bank with id b1 named X makes submit send b1 and the row
        // show X.
        if (requestCode == REQUEST_BANK && resultCode == RESULT_OK && data != null) {
            bankId = data.getStringExtra(VipAccountCardBankListActivity.EXTRA_BANK_ID);
            bankName = data.getStringExtra(VipAccountCardBankListActivity.EXTRA_BANK_NAME);
            init();
        }
    }
}
