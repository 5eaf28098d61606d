package com.dormevio.zhiyue.android.api.b.b;

/**
 * The API's checked exception under the name the account calls use; every ApiException is one.
 */
public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }

    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
