/*
 * File-backed store of the selected portal region, held under the single fixed key "region" in the
 * directory the root provider gives. writeRegion and readRegion share that key, so a read returns
 * the last content written.
 */
package com.dormevio.zhiyue.android.api.core.cache;

import com.dormevio.zhiyue.android.api.client.cache.FileStore;
import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.utils.UserSettings;

import java.io.IOException;

/**
 * Keeps the selected portal region.
 */
public class RegionStore extends FileStore {
    public RegionStore(RootDirProvider rootDirProvider, UserSettings settings) {
        super(rootDirProvider);
    }

    public void writeRegion(String content) throws IOException {
        write("region", content);
    }

    public String readRegion() throws IOException {
        return read("region");
    }
}
