/*
 * Checks, compares, parses and formats strings. All of them accept null.
 */
package com.dormevio.zhiyue.android.utils;

import java.util.Locale;

/**
 * String checks that accept null.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(String text) {
        // A string of spaces only counts as blank, but not as empty for isNotEmpty.
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The number that text shows, or 0 when it shows none. */
    public static int parseInt(String text) {
        try {
            // Surrounding spaces are trimmed: " 42 " gives 42; "4.2", "" and null give 0, since
            // the NumberFormatException or NullPointerException is caught.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The number that text shows, or 0 when it shows none. */
    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The card number in groups of four digits; null stays null. */
    public static String formatCardNumber(String number) {
        // Spaces are removed, then a space follows each four digits that have a digit after them:
        // "6222 0212345678" becomes "6222 0212 3456 78", with no space at the end.
        return number == null ? null : number.replaceAll("\\s", "").replaceAll("(\\d{4})(?=\\d)", "$1 ");
    }

    /** An amount of money with two decimals. */
    public static CharSequence formatAmount(float amount) {
        // Locale.ROOT keeps the decimal point whatever the device's language is: 3.456f gives
        // "3.46".
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
