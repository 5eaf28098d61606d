/*
 * Supplies the cache-root subfolder named reverse as the root directory for its SetCache owner.
 * For a cache root of /cache, it returns /cache/reverse.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.File;

class ReverseCacheDir implements RootDirProvider {

    final SetCache owner;
    final SystemManagers systemManagers;

    ReverseCacheDir(SetCache owner, SystemManagers systemManagers) {
        this.owner = owner;
        this.systemManagers = systemManagers;
    }

    @Override
    public File getRootDir() {
        File dir = new File(this.systemManagers.getCacheRootDir(), "reverse");
        // The check runs on each call, and mkdirs also creates any missing parent folders.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }
}
