/*
 * Loads the clip list for a ClipCacheHolder by supplying the CachedFetcher hooks, which the base
 * class's fetch(policy) calls. fetchContent asks AppConfigHolder for the raw list. storeContent
 * and readStoredContent keep that raw string in the owner's clipStore. parseContent turns it into
 * a ClipMetaList that carries the two flags given at construction.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpException;

class ClipListProvider extends CachedFetcher {

    final ClipCacheHolder owner;
    /**
     * Both flags are passed unchanged into each ClipMetaList this provider builds, and into
     * nothing else.
     */
    final boolean withDetail;
    final boolean withExtra;

    ClipListProvider(ClipCacheHolder owner, SystemManagers systemManagers, boolean withDetail, boolean withExtra) {
        super(systemManagers);
        this.owner = owner;
        this.withDetail = withDetail;
        this.withExtra = withExtra;
    }

    @Override
    protected Object parseContent(String content) throws ApiException {
        return this.parseClipList(content);
    }

    @Override
    protected String fetchContent() throws HttpException {
        Log.d("AppClipProvider", "getContentFromInternet");
        return AppConfigHolder.getInstance().requestClipList();
    }

    /**
     * Returns null, not an empty list, when the parser yields no list; otherwise it wraps the
     * parsed metas with withDetail and withExtra.
     */
    protected ClipMetaList parseClipList(String content) throws ApiException {
        Log.d("AppClipProvider", "parseContent");
        List<ClipMeta> clipMetas = AppConfigHolder.getInstance().getParser().parseClipMetas(content);
        return clipMetas == null ? null : new ClipMetaList(clipMetas, this.withDetail, this.withExtra);
    }

    @Override
    protected void storeContent(String content) throws IOException {
        Log.d("AppClipProvider", "storeContent " + content);
        this.owner.clipStore.saveClipList(content);
    }

    @Override
    protected String readStoredContent() throws IOException {
        Log.d("AppClipProvider", "readContentFromStore");
        return this.owner.clipStore.loadClipList();
    }

    /**
     * Returns the same key for every instance, whatever its flags.
     */
    @Override
    protected String cacheKey() {
        return "clip-list";
    }
}
