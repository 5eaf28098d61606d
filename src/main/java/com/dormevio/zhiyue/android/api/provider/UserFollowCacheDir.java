/*
 * Supplies the cache-root subfolder named uf as the directory for UserFollowStore. With a cache
 * root of /cache, the result is /cache/uf.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.File;

class UserFollowCacheDir implements RootDirProvider {

    final UserFollowProvider owner;
    final SystemManagers systemManagers;

    UserFollowCacheDir(UserFollowProvider owner, SystemManagers systemManagers) {
        this.owner = owner;
        this.systemManagers = systemManagers;
    }

    @Override
    public File getRootDir() {
        File dir = new File(this.systemManagers.getCacheRootDir(), "uf");
        // The check runs on every call, and mkdirs creates any missing parent folders as well.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }
}
