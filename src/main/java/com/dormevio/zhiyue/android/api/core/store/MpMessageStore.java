/*
 * Keeps service-account data as raw strings. Chatting tasks go under tasks-dataId, and message
 * lists go under list-id-userId, so each user has a separate copy of the same list.
 */
package com.dormevio.zhiyue.android.api.core.store;

import com.dormevio.zhiyue.android.api.client.cache.FileStore;
import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;

import java.io.IOException;

/**
 * Keeps service-account message lists and chatting tasks.
 */
public class MpMessageStore extends FileStore {
    public MpMessageStore(RootDirProvider rootDirProvider) {
        super(rootDirProvider);
    }

    public void saveChattingTasks(String dataId, String content) throws IOException {
        write("tasks-" + dataId, content);
    }

    public String loadChattingTasks(String dataId) throws IOException {
        return read("tasks-" + dataId);
    }

    /**
     * The argument order differs from the key order: save("5", json, "9") writes the key list-5-9,
     * which load("5", "9") reads.
     */
    public void save(String id, String content, String userId) throws IOException {
        write("list-" + id + "-" + userId, content);
    }

    public String load(String id, String userId) throws IOException {
        return read("list-" + id + "-" + userId);
    }
}
