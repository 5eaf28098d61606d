/*
 * Keeps personal message lists as raw strings under the key key-userId, so one list key holds a
 * separate copy for each user. save and load build the key the same way.
 */
package com.dormevio.zhiyue.android.api.core.store;

import com.dormevio.zhiyue.android.api.client.cache.FileStore;
import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;

import java.io.IOException;

/**
 * Keeps personal message lists per key and user.
 */
public class PersonalMessageStore extends FileStore {
    public PersonalMessageStore(RootDirProvider rootDirProvider) {
        super(rootDirProvider);
    }

    public void save(String key, String content, String userId) throws IOException {
        write(key + "-" + userId, content);
    }

    public String load(String key, String userId) throws IOException {
        return read(key + "-" + userId);
    }
}
