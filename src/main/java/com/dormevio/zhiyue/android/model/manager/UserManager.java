/*
 * Loads the signed-in user's profile from the local store through the provider the first time it
 * is needed and caches it; loadUser replaces the cache with whatever the given policy fetches.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.api.provider.UserInfoProvider;

/**
 * Holds the signed-in user's profile.
 */
public class UserManager {
    private final UserInfoProvider userInfoProvider;
    /**
     * Null means not loaded yet or none found; the next getUser call then tries the local read
     * again.
     */
    private VoUserMe user;

    public UserManager(UserInfoProvider userInfoProvider) {
        this.userInfoProvider = userInfoProvider;
    }

    /**
     * The signed-in user, read from the local store when not loaded yet; null when there is none.
     */
    public VoUserMe getUser() {
        if (user == null) {
            try {
                user = userInfoProvider.getMe(FetchPolicy.LOCAL);
            } catch (Exception e) {
                // Any failure of the local read is swallowed and reported as no user, and nothing
                // is cached, so the next call tries again.
                return null;
            }
        }
        return user;
    }

    /** The signed-in user's id; null when there is none. */
    public String getUserId() {
        return getUser() == null ? null : getUser().getUserId();
    }

    /**
     * True when no user is signed in, or the one signed in is anonymous.
     */
    public boolean isUserAnonymous() {
        return getUser() == null || getUser().isAnonymous();
    }

    /**
     * Loads the signed-in user's profile as the policy says and keeps it.
     */
    public VoUserMe loadUser(FetchPolicy policy) throws Exception {
        user = userInfoProvider.getMe(policy);
        return user;
    }
}
