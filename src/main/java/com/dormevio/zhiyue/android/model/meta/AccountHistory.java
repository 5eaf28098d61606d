/*
 * Holds one page of balance changes parsed from the server or, when built with the error
 * constructor, only an error message with null rows and cursor.
 */
package com.dormevio.zhiyue.android.model.meta;

import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.List;

/**
 * A page of the balance history: its rows, the cursor of the next page ("-1" after the last) and,
 * when the page could not be loaded, the error e instead.
 */
public class AccountHistory {
    private List<Item> items;
    private String next;
    private String e;

    public AccountHistory() {
    }

    public AccountHistory(String error) {
        e = error;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getNext() {
        return next;
    }

    public String getE() {
        return e;
    }

    /** One change of the balance: what it was, by how much and when. */
    public static class Item {
        private String title;
        private float amount;
        private String time;

        @Override
        public String toString() {
            // Builds one display row; for example, title Refund and amount 5 give Refund, two
            // spaces, + and formatAmount(5), two spaces, then the time, while an amount of 0 or
            // less gets no added sign.
            return title + "  " + (amount > 0 ? "+" : "") + StringUtils.formatAmount(amount) + "  " + time;
        }
    }
}
