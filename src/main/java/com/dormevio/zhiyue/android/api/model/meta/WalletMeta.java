/*
 * User wallet values read through getters: the balance, the coupon count, the score and the bank
 * of the bound card.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/**
 * The user's wallet: balance, coupon count, score and the bank of the bound card (null when none).
 */
public class WalletMeta {
    /**
     * The balance is a float, so an amount such as 0.1 is held only approximately.
     */
    private float balance;
    private int couponCount;
    private int score;
    private String bankName;

    public float getBalance() {
        return balance;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public int getScore() {
        return score;
    }

    public String getBankName() {
        return bankName;
    }
}
