/*
 * Supplies the cache-root subfolder named user as the directory behind UserExtensionProvider's
 * store. For a cache root of /cache, it returns /cache/user.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.File;

class UserCacheDir implements RootDirProvider {

    final UserExtensionProvider owner;
    final SystemManagers systemManagers;

    UserCacheDir(UserExtensionProvider owner, SystemManagers systemManagers) {
        this.owner = owner;
        this.systemManagers = systemManagers;
    }

    @Override
    public File getRootDir() {
        File dir = new File(this.systemManagers.getCacheRootDir(), "user");
        // The check runs on each call, so a removed folder is recreated, together with any missing
        // parents.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }
}
