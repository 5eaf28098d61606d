/*
 * Narrows a liked-items page by scope only: key is passed as null, which appears as "null" in the
 * third part of the page's cache key.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.system.SystemManagers;

/**
 * A page of liked clip items narrowed by a scope.
 */
class ClipItemPageByScopeProvider extends ClipItemPageProvider {
    ClipItemPageByScopeProvider(UserLikesProvider owner, SystemManagers systemManagers, String id, String offset,
                                String scope) {
        super(owner, systemManagers, id, offset, null, scope);
    }
}
