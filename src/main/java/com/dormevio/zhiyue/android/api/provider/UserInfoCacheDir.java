/*
 * Supplies the cache-root subfolder named userinfos as the directory for UserInfoStore. With a
 * cache root of /cache, the result is /cache/userinfos.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.File;

class UserInfoCacheDir implements RootDirProvider {

    final UserInfoProvider owner;
    final SystemManagers systemManagers;

    UserInfoCacheDir(UserInfoProvider owner, SystemManagers systemManagers) {
        this.owner = owner;
        this.systemManagers = systemManagers;
    }

    @Override
    public File getRootDir() {
        File dir = new File(this.systemManagers.getCacheRootDir(), "userinfos");
        // The check runs on each call, so a deleted folder and any missing parents are created
        // again.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }
}
