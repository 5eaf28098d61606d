/*
 * Gives access to feeds cached on disk in a FeedsStore under the feeds folder. getFeeds records
 * the policy on the caller's FetchState, then runs a new FeedProvider, which marks on that same
 * state whether it read remotely or from the store. storeFeeds writes raw content into the store
 * directly, without a fetch.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.FeedsStore;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.FetchException;
import com.dormevio.zhiyue.android.api.model.meta.VoUserFeeds;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.IOException;

import org.apache.http.HttpException;

public class UserFeedsProvider {

    private SystemManagers systemManagers;
    FeedsStore store;

    public UserFeedsProvider(SystemManagers systemManagers) {
        this.systemManagers = systemManagers;
        this.store = new FeedsStore(new FeedsCacheDir(this, systemManagers));
    }

    public void storeFeeds(String content) throws IOException {
        this.store.saveFeeds(content);
    }

    /**
     * state may be null; in that case neither the policy nor the source is recorded.
     */
    public VoUserFeeds getFeeds(String feedId, FetchPolicy policy, CachedFetcher.FetchState state) throws ApiException, HttpException, FetchException, IOException {
        if (state != null) {
            state.setFetchPolicy(policy);
        }

        FeedProvider fetcher = new FeedProvider(this, this.systemManagers, state, feedId);
        return (VoUserFeeds) fetcher.fetch(policy);
    }
}
