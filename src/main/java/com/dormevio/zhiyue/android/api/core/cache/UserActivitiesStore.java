/*
 * File store for user activities that only binds FileStore to the given root directory provider
 * and adds no keys of its own.
 */
package com.dormevio.zhiyue.android.api.core.cache;

import com.dormevio.zhiyue.android.api.client.cache.FileStore;
import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;

/**
 * The store of user activities.
 */
public class UserActivitiesStore extends FileStore {
    public UserActivitiesStore(RootDirProvider rootDirProvider) {
        super(rootDirProvider);
    }
}
