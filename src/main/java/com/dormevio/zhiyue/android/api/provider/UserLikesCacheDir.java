/*
 * Supplies the cache-root subfolder named userlikes as the directory for UserLikesStore. With a
 * cache root of /cache, the result is /cache/userlikes.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.File;

class UserLikesCacheDir implements RootDirProvider {

    final UserLikesProvider owner;
    final SystemManagers systemManagers;

    UserLikesCacheDir(UserLikesProvider owner, SystemManagers systemManagers) {
        this.owner = owner;
        this.systemManagers = systemManagers;
    }

    @Override
    public File getRootDir() {
        File dir = new File(this.systemManagers.getCacheRootDir(), "userlikes");
        // The check runs on each call, and any missing parent folders are created along with it.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }
}
