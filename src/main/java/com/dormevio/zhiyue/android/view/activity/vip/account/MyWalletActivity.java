/*
 * onCreate hooks each of the four rows to its own click listener and starts loading the wallet.
 * WalletLoadCallback hands the loaded wallet to showWallet, which fills the single info line from
 * one format string.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.WalletMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ItemsLoader;

/**
 * The user's wallet: balance, coupons, score and card, with shortcuts to the card, the coupons,
 * the balance and the score mall.
 */
public class MyWalletActivity extends FrameActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyWalletActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initHeader();
        findViewById(R.id.lay_wallet_card).setOnClickListener(new WalletCardClickListener(this));
        findViewById(R.id.lay_wallet_coupon).setOnClickListener(new WalletCouponClickListener(this));
        findViewById(R.id.lay_wallet_remaining).setOnClickListener(new WalletRemainingClickListener(this));
        findViewById(R.id.lay_wallet_score_mall).setOnClickListener(new WalletScoreMallClickListener(this));
        new ItemsLoader(((ZhiyueApplication) getApplication()).getZhiyueModel()).loadWallet(new WalletLoadCallback(this));
    }

    /**
     * The values fill wallet_info in this order: formatted balance, coupon count, score, bank
     * name. With no bank, the card_none text takes the bank's place. For example, a balance of
     * 12.5 with 3 coupons, 40 points and no card fills it with the formatted 12.5, then 3, 40 and
     * card_none.
     */
    void showWallet(WalletMeta wallet) {
        ((TextView) findViewById(R.id.text_wallet_info)).setText(getString(R.string.wallet_info,
                StringUtils.formatAmount(wallet.getBalance()), wallet.getCouponCount(), wallet.getScore(),
                wallet.getBankName() != null ? wallet.getBankName() : getString(R.string.card_none)));
    }
}
