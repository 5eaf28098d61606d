/*
 * Makes threads for a pool, each named after it and numbered from 1 by an atomic counter, so that
 * concurrent calls on one factory never share a number.
 */
package com.dormevio.zhiyue.android.service.draft;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes threads named after their pool, numbered from 1.
 */
class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // With name "upload" the first two threads are "upload-1" and "upload-2".
        return new Thread(runnable, name + "-" + count.incrementAndGet());
    }
}
