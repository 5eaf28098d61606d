/*
 * Fetches one page of a user's liked items in a clip through AppConfigHolder's request and parser.
 * It stores the raw text in the owner UserLikesProvider's store under cacheKey. The fetch, store,
 * read and parse methods are hooks that CachedFetcher calls. Each page has its own entry, so pages
 * with a different id, offset, key or scope never overwrite each other.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.IOException;

import org.apache.http.HttpException;

/**
 * Fetches a page of the items a user liked in a clip, from an offset, and keeps it in the
 * owner's store per clip, offset, key and scope.
 */
class ClipItemPageProvider extends CachedFetcher {
    final UserLikesProvider owner;
    final String id;
    final String offset;
    final String key;
    final String scope;

    /**
     * This constructor takes offset before id, the reverse of the six-argument one, and passes
     * them in that one's order; key and scope are null.
     */
    ClipItemPageProvider(UserLikesProvider owner, SystemManagers systemManagers, String offset, String id) {
        this(owner, systemManagers, id, offset, null, null);
    }

    ClipItemPageProvider(UserLikesProvider owner, SystemManagers systemManagers, String id, String offset, String key,
                         String scope) {
        super(systemManagers);
        this.owner = owner;
        this.id = id;
        this.offset = offset;
        this.key = key;
        this.scope = scope;
    }

    @Override
    protected Object parseContent(String content) throws DataParserException {
        return AppConfigHolder.getInstance().getParser().parseClipItemPage(content);
    }

    @Override
    protected String fetchContent() throws HttpException {
        return AppConfigHolder.getInstance().requestClipItemPage(id, offset, key, scope);
    }

    @Override
    protected void storeContent(String content) throws IOException {
        owner.store.savePage(cacheKey(), content);
    }

    @Override
    protected String readStoredContent() throws IOException {
        return owner.store.loadPage(cacheKey());
    }

    @Override
    protected String cacheKey() {
        // String concatenation writes null parts as "null": id "7", offset "20", no key and scope
        // "s" give "7-20-null-s".
        return id + "-" + offset + "-" + key + "-" + scope;
    }
}
