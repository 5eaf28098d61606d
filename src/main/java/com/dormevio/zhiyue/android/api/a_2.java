package com.dormevio.zhiyue.android.api;

/**
 * Another name under which the app's code reaches its API client.
 */
public final class a_2 {
    private a_2() {
    }

    public static ZhiyueApi pX() {
        return ZhiyueApi.getInstance();
    }
}
