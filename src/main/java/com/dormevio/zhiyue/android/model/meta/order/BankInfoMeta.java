/*
 * The id, name and icon of one bank, read through getters only; the icon is a string address and
 * is not loaded here.
 */
package com.dormevio.zhiyue.android.model.meta.order;

/**
 * A bank that a card can be bound to: its id, name and icon address.
 */
public class BankInfoMeta {
    private String id;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
