/*
 * Fetches a profile by userId as VoUserMe through the CachedFetcher hooks, and
 * UserInfoProvider.getUser builds one per call. Requests go to AppConfigHolder.requestUser. The
 * raw content is saved and loaded in the owner's UserInfoStore under userId.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

class UserProvider extends CachedFetcher {

    final UserInfoProvider owner;
    final String userId;

    UserProvider(UserInfoProvider owner, SystemManagers systemManagers, String userId) {
        super(systemManagers);
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    protected Object parseContent(String content) throws ApiException {
        return this.parseUserMe(content);
    }

    @Override
    protected String fetchContent() throws HttpException {
        return AppConfigHolder.getInstance().requestUser(this.userId);
    }

    /**
     * Uses the same parser method as CurrentUserProvider, so both produce a VoUserMe.
     */
    protected VoUserMe parseUserMe(String content) throws ApiException {
        return AppConfigHolder.getInstance().getParser().parseUserMe(content);
    }

    @Override
    protected void storeContent(String content) {
        this.owner.store.saveUser(content, this.userId);
    }

    @Override
    protected String readStoredContent() {
        // userId selects the slot, and the true flag is passed to loadUser as given.
        return this.owner.store.loadUser(this.userId, true);
    }

    /**
     * Returns "user", the same string CurrentUserProvider returns, regardless of userId.
     */
    @Override
    protected String cacheKey() {
        return "user";
    }
}
