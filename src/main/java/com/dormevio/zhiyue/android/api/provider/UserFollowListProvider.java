/*
 * Fetches one page of a follow list as UserFollowMetaList through the CachedFetcher hooks, and
 * UserFollowProvider.getUserFollowList creates one per call. uid, relation, filter and page are
 * passed unchanged to the AppConfigHolder request and to the parser's input source.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.model.meta.userfollow.UserFollowMetaList;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.IOException;

import org.apache.http.HttpException;

class UserFollowListProvider extends CachedFetcher {

    final UserFollowProvider owner;
    final String uid;
    final String relation;
    final String filter;
    final int page;

    UserFollowListProvider(UserFollowProvider owner, SystemManagers systemManagers, String uid, String relation, String filter, int page) {
        super(systemManagers);
        this.owner = owner;
        this.uid = uid;
        this.relation = relation;
        this.filter = filter;
        this.page = page;
    }

    @Override
    protected Object parseContent(String content) throws ApiException {
        return this.parseFollowList(content);
    }

    @Override
    protected String fetchContent() throws HttpException {
        // All four parameters go to the request in the same order as the constructor takes them.
        return AppConfigHolder.getInstance().requestUserFollowList(this.uid, this.relation, this.filter, this.page);
    }

    protected UserFollowMetaList parseFollowList(String content) throws ApiException {
        return AppConfigHolder.getInstance().getParser().parseUserFollowMetaList(content);
    }

    @Override
    protected void storeContent(String content) throws IOException {
        // The store slot is keyed by uid, relation, filter and page, as the request is.
        this.owner.store.saveFollowList(this.uid, this.relation, this.filter, this.page, content);
    }

    @Override
    protected String readStoredContent() throws IOException {
        return this.owner.store.loadFollowList(this.uid, this.relation, this.filter, this.page);
    }

    /**
     * The key uses uid only: uid "7" gives "uf-7" for every relation, filter and page.
     */
    @Override
    protected String cacheKey() {
        return "uf-" + this.uid;
    }
}
