/*
 * Narrows a liked-items page by key only: scope is passed as null, so the page's cache key ends in
 * "-null".
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.system.SystemManagers;

/**
 * A page of liked clip items narrowed by a key.
 */
class ClipItemPageByKeyProvider extends ClipItemPageProvider {
    ClipItemPageByKeyProvider(UserLikesProvider owner, SystemManagers systemManagers, String id, String offset, String key) {
        super(owner, systemManagers, id, offset, key, null);
    }
}
