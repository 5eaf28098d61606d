/*
 * Loads pages of liked clips as ClipItemPage in three variants (plain, by key and by scope). Each
 * variant uses its own one-use fetcher over the shared UserLikesStore in the userlikes cache
 * folder. All three keep the caller's policy only when offset is null or "0"; any other offset is
 * forced to REMOTE_ONLY.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.UserLikesStore;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.FetchException;
import com.dormevio.zhiyue.android.api.model.meta.ClipItemPage;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.IOException;

import org.apache.http.HttpException;

public class UserLikesProvider {

    private SystemManagers systemManagers;
    UserLikesStore store;

    public UserLikesProvider(SystemManagers systemManagers) {
        this.systemManagers = systemManagers;
        this.store = new UserLikesStore(new UserLikesCacheDir(this, systemManagers));
    }

    public ClipItemPage getClipItemPage(String id, String offset, FetchPolicy policy) throws ApiException, HttpException, FetchException, IOException {
        // Anything other than "0" is always loaded from the server.
        if (offset != null && !offset.equals("0")) {
            // For example, offset "20" forces REMOTE_ONLY, whatever policy the caller passed.
            policy = FetchPolicy.REMOTE_ONLY;
        }

        // ClipItemPageProvider takes offset before id, the reverse of the by-key and by-scope
        // fetchers below.
        return (ClipItemPage) (new ClipItemPageProvider(this, this.systemManagers, offset, id)).fetch(policy);
    }

    public ClipItemPage getClipItemPageByKey(String id, String offset, FetchPolicy policy, String key) throws ApiException, HttpException, FetchException, IOException {
        // The offset rule is the same as in getClipItemPage; key is handed to the fetcher
        // unchanged.
        if (offset != null && !offset.equals("0")) {
            policy = FetchPolicy.REMOTE_ONLY;
        }

        return (ClipItemPage) (new ClipItemPageByKeyProvider(this, this.systemManagers, id, offset, key)).fetch(policy);
    }

    public ClipItemPage getClipItemPageByScope(String id, String offset, FetchPolicy policy, String scope) throws ApiException, HttpException, FetchException, IOException {
        // The offset rule is the same again; scope is passed through as given.
        if (offset != null && !offset.equals("0")) {
            policy = FetchPolicy.REMOTE_ONLY;
        }

        return (ClipItemPage) (new ClipItemPageByScopeProvider(this, this.systemManagers, id, offset, scope)).fetch(policy);
    }
}
