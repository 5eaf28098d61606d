/*
 * Stand-in for the Umeng push SDK's message handler, under its obfuscated names: b() acknowledges
 * a message the app took, which the SDK would report to its server; here the count is kept.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.b.c_2;

import java.util.concurrent.atomic.AtomicInteger;

public final class m {
    private static final m instance = new m();
    private final AtomicInteger acknowledged = new AtomicInteger();

    public static m db(Context context) {
        return instance;
    }

    public void b(c_2 message) {
        acknowledged.incrementAndGet();
    }

    /** How many messages were acknowledged. */
    public int acknowledged() {
        return acknowledged.get();
    }
}
