/*
 * Keeps system messages as raw strings, one entry per user and type under the key uid-type. For
 * example, uid "42" with type "like" uses the key 42-like for both save and load.
 */
package com.dormevio.zhiyue.android.api.core.store;

import com.dormevio.zhiyue.android.api.client.cache.FileStore;
import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;

import java.io.IOException;

/**
 * Keeps system messages per user and type.
 */
public class MessageStore extends FileStore {
    public MessageStore(RootDirProvider rootDirProvider) {
        super(rootDirProvider);
    }

    public void save(String uid, String type, String content) throws IOException {
        write(uid + "-" + type, content);
    }

    public String load(String uid, String type) throws IOException {
        return read(uid + "-" + type);
    }
}
