/*
 * Fetches the profile returned by requestMe as a VoUserMe through the CachedFetcher hooks, and
 * UserInfoProvider.getMe creates one per call. The raw content sits in one store slot of the owner
 * UserInfoProvider that is not keyed by any id.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

class CurrentUserProvider extends CachedFetcher {

    final UserInfoProvider owner;

    CurrentUserProvider(UserInfoProvider owner, SystemManagers systemManagers) {
        super(systemManagers);
        this.owner = owner;
    }

    @Override
    protected Object parseContent(String content) throws ApiException {
        return this.parseUserMe(content);
    }

    @Override
    protected String fetchContent() throws HttpException {
        String content = "";

        // A failed request yields empty content.
        try {
            // requestMe returns a response object, and only its content string is kept; if the
            // call throws, this assignment is skipped.
            content = AppConfigHolder.getInstance().requestMe().getContent();
        } catch (ApiException e) {
        }

        // On ApiException this returns an empty string, which the fetcher takes as no content.
        return content;
    }

    protected VoUserMe parseUserMe(String content) throws ApiException {
        return AppConfigHolder.getInstance().getParser().parseUserMe(content);
    }

    /**
     * Uses the same store.saveMe call that UserInfoProvider.storeMe and saveMe use.
     */
    @Override
    protected void storeContent(String content) {
        this.owner.store.saveMe(content);
    }

    @Override
    protected String readStoredContent() {
        return this.owner.store.loadMe();
    }

    @Override
    protected String cacheKey() {
        return "user";
    }
}
