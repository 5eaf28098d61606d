/*
 * A flat reply carrying a code, a message, a bank record, card fields and a balance, all read
 * through getters only.
 */
package com.dormevio.zhiyue.android.model.meta.order;

/**
 * The user's account as the server answers it for the account info, a bind and a withdrawal:
 * code "0" on success (else message tells why), the bound bank card (bank is null when none) and
 * the balance.
 */
public class AccountInfoMeta {
    /**
     * The code is a String, so success is checked by comparing text with "0", not a number.
     */
    private String code;
    private String message;
    private BankInfoMeta bank;
    /**
     * bankName, name, account and certId describe the bound card apart from the bank record.
     */
    private String bankName;
    private String name;
    private String account;
    private String certId;
    private float balance;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public BankInfoMeta getBank() {
        return bank;
    }

    public String getBankName() {
        return bankName;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getCertId() {
        return certId;
    }

    public float getBalance() {
        return balance;
    }
}
