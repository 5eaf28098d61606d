/*
 * Entry point for follow relations. Reading a follow list goes through a per-call
 * UserFollowListProvider and its store. followUser and unfollowUser go straight to AppConfigHolder
 * and return its ActionMessage without touching the UserFollowStore. The store lives in the uf
 * cache folder.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.UserFollowStore;
import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.FetchException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.model.meta.userfollow.UserFollowMetaList;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.IOException;

import org.apache.http.HttpException;

public class UserFollowProvider {

    private SystemManagers systemManagers;
    /**
     * Package-visible so UserFollowListProvider can save and load pages through it.
     */
    UserFollowStore store;

    public UserFollowProvider(SystemManagers systemManagers) {
        this.systemManagers = systemManagers;
        this.store = new UserFollowStore(new UserFollowCacheDir(this, systemManagers));
    }

    /**
     * policy is passed to fetch unchanged; page 0 gets no special treatment here.
     */
    public UserFollowMetaList getUserFollowList(String uid, String relation, String filter, int page, FetchPolicy policy) throws HttpException, ApiException, FetchException, IOException {
        UserFollowListProvider fetcher = new UserFollowListProvider(this, this.systemManagers, uid, relation, filter, page);
        return (UserFollowMetaList) fetcher.fetch(policy);
    }

    /**
     * Both arguments are passed to AppConfigHolder in the same order, and failures surface as
     * ApiException or HttpException.
     */
    public ActionMessage followUser(String first, String second) throws ApiException, HttpException {
        return AppConfigHolder.getInstance().followUser(first, second);
    }

    public ActionMessage unfollowUser(String first, String second) throws ApiException, HttpException {
        return AppConfigHolder.getInstance().unfollowUser(first, second);
    }
}
