/*
 * Supplies the "portal" folder under the SystemManagers cache directory as the root of
 * AppClipApi's PortalStore, creating it when missing.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.File;

class PortalCacheDir implements RootDirProvider {
    final AppClipApi appClipApi;
    final SystemManagers systemManagers;

    PortalCacheDir(AppClipApi appClipApi,
                   SystemManagers systemManagers) {
        this.appClipApi = appClipApi;
        this.systemManagers = systemManagers;
    }

    @Override
    public File getRootDir() {
        // Recomputed on each call, so a cleared cache folder is made again on next use; mkdirs
        // creates missing parents as well.
        File file = new File(systemManagers.getCacheDir(),
                "portal");
        if (!file.exists())
            file.mkdirs();
        return file;
    }

}
