/*
 * Keeps a single feeds text through FileStore under the key "feeds", so each save replaces the
 * previous one and a load before any save returns null.
 */
package com.dormevio.zhiyue.android.api.client.cache;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;

import java.io.IOException;

/**
 * Keeps the user's feeds.
 */
public class FeedsStore extends FileStore {
    public FeedsStore(RootDirProvider rootDirProvider) {
        super(rootDirProvider);
    }

    public void saveFeeds(String content) throws IOException {
        write("feeds", content);
    }

    public String loadFeeds() throws IOException {
        return read("feeds");
    }
}
