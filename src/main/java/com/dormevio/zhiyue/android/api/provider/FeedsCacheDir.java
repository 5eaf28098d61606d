/*
 * Supplies the cache-root subfolder named feeds as the directory for FeedsStore. With a cache root
 * of /cache, the result is /cache/feeds.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.File;

class FeedsCacheDir implements RootDirProvider {

    final UserFeedsProvider owner;
    final SystemManagers systemManagers;

    FeedsCacheDir(UserFeedsProvider owner, SystemManagers systemManagers) {
        this.owner = owner;
        this.systemManagers = systemManagers;
    }

    @Override
    public File getRootDir() {
        File dir = new File(this.systemManagers.getCacheRootDir(), "feeds");
        // This is checked on every call, so a folder deleted at run time is created again, along
        // with any missing parents.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }
}
