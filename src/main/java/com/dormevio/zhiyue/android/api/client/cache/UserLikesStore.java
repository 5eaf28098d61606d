/*
 * Stores pages of likes in FileStore files named by the caller's page key with a "likes-" prefix.
 */
package com.dormevio.zhiyue.android.api.client.cache;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;

import java.io.IOException;

/**
 * Keeps pages of liked clip items.
 */
public class UserLikesStore extends FileStore {
    public UserLikesStore(RootDirProvider rootDirProvider) {
        super(rootDirProvider);
    }

    public void savePage(String key, String content) throws IOException {
        // The key "3" is stored as "likes-3", and a load before the matching save returns null.
        write("likes-" + key, content);
    }

    public String loadPage(String key) throws IOException {
        return read("likes-" + key);
    }
}
