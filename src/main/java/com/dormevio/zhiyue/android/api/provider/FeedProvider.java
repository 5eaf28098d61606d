/*
 * Fetches a feed by feedId as VoUserFeeds through the CachedFetcher hooks, and records on a shared
 * FetchState where the data came from. fetchContent sets fromRemote before asking AppConfigHolder.
 * readStoredContent sets fromStore before reading the owner UserFeedsProvider's store. If the base
 * fetch calls both, both flags end up true. A null state records nothing.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.VoUserFeeds;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.IOException;

import org.apache.http.HttpException;

class FeedProvider extends CachedFetcher {

    final FetchState fetchState;
    final String feedId;
    final UserFeedsProvider owner;

    FeedProvider(UserFeedsProvider owner, SystemManagers systemManagers, FetchState fetchState, String feedId) {
        super(systemManagers);
        this.owner = owner;
        this.fetchState = fetchState;
        this.feedId = feedId;
    }

    @Override
    protected Object parseContent(String content) throws ApiException {
        return this.parseFeeds(content);
    }

    @Override
    protected String fetchContent() throws HttpException {
        // The flag is set before the request, so fromRemote is true even when the request then
        // throws.
        if (this.fetchState != null) {
            this.fetchState.fromRemote = true;
        }

        return AppConfigHolder.getInstance().requestUserFeeds(this.feedId, true);
    }

    protected VoUserFeeds parseFeeds(String content) throws ApiException {
        return AppConfigHolder.getInstance().getParser().parseUserFeeds(content);
    }

    @Override
    protected void storeContent(String content) throws IOException {
        this.owner.store.saveFeeds(content);
    }

    @Override
    protected String readStoredContent() throws IOException {
        if (this.fetchState != null) {
            this.fetchState.fromStore = true;
        }

        return this.owner.store.loadFeeds();
    }

    /**
     * The key is per feed: feedId "42" gives "feed-42", and a null id gives "feed-null".
     */
    @Override
    protected String cacheKey() {
        return "feed-" + this.feedId;
    }
}
