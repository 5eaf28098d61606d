/*
 * Stand-in for the Umeng push SDK's registration record, under its obfuscated names: ake() counts
 * the registrations of this run, the app's own (h.akl()) and its push channel's (the backend's
 * start), which the real SDK makes in two processes.
 */
package com.umeng.message;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public final class d_2 {
    private static final d_2 instance = new d_2();
    final AtomicInteger registrations = new AtomicInteger();

    public static d_2 cZ(Context context) {
        return instance;
    }

    public int ake() {
        return registrations.get();
    }

    public void registered() {
        registrations.incrementAndGet();
    }
}
