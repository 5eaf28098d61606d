/*
 * onCreate builds the list through BankHolderCreator, with BankItemBinder filling its rows, and
 * starts loading the banks with BankListCallback. A tapped row reaches onBankSelected. showMessage
 * and showMessageById toast either ready text or a string resource.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.BankInfoMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.commen.ListViewAdapter;
import com.dormevio.zhiyue.android.view.task.ItemsLoader;

import java.util.List;

/**
 * The bank picker: lists the banks from the server; a tapped bank is the result, its id and name
 * under the same extras that the start gives the current one.
 */
public class VipAccountCardBankListActivity extends FrameActivity {
    /**
     * The same keys carry the current bank in and the chosen bank out, so the caller reads the
     * result under the names it passed.
     */
    public static final String EXTRA_BANK_ID = "bank_id";
    public static final String EXTRA_BANK_NAME = "bank_name";

    List<BankInfoMeta> banks;
    BankHolderCreator listAdapter;

    public static void start(Activity activity, String bankId, String bankName, int requestCode) {
        activity.startActivityForResult(new Intent(activity, VipAccountCardBankListActivity.class)
                .putExtra(EXTRA_BANK_ID, bankId).putExtra(EXTRA_BANK_NAME, bankName), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_account_card_bank_list);
        initHeader();
        listAdapter = new BankHolderCreator(this, this, R.layout.item_bank, null, null,
                (ListView) findViewById(R.id.bank_list), new BankItemBinder(this));
        new ItemsLoader(((ZhiyueApplication) getApplication()).getZhiyueModel()).loadBanks(new BankListCallback(this));
    }

    /** The views of a bank row. */
    class ViewHolder extends ListViewAdapter.Holder {
        ImageView iconView;
        TextView nameView;
        View lineSpace;
    }

    void onBankSelected(BankInfoMeta bank) {
        // Both values come from the tapped BankInfoMeta. The screen finishes at once, so one tap
        // is the whole choice.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_BANK_ID, bank.getId()).putExtra(EXTRA_BANK_NAME, bank.getName()));
        finish();
    }

    void showMessage(String message) {
        ToastUtils.showToast(this, message);
    }

    void showMessageById(int messageRes) {
        ToastUtils.showToast(this, messageRes);
    }
}
