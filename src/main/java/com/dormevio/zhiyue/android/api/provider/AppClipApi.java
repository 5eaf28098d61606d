/*
 * Serves app-clip requests to callers. Search goes straight through AppConfigHolder. The portal,
 * bookmark and portal-all fetches each build a fresh provider task and run it with the caller's
 * fetch policy. One PortalStore, built in the constructor on the "portal" cache folder, is kept
 * for this instance, and removeCache clears its entries by area.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.model.meta.app.AppInfo;
import com.dormevio.zhiyue.android.model.meta.app.BookmarkApps;
import com.dormevio.zhiyue.android.model.meta.app.PortalAll;
import com.dormevio.zhiyue.android.model.meta.app.PortalApps;
import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.api.core.store.PortalStore;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpException;

public class AppClipApi {

    private final SystemManagers systemManagers;

    /**
     * Package-visible, so the tasks handed this instance can reach the same store.
     */
    final PortalStore appClipCache;

    public AppClipApi(SystemManagers systemManagers) {
        this.systemManagers = systemManagers;
        // The store's root is the "portal" folder under the SystemManagers cache directory,
        // resolved through PortalCacheDir.
        appClipCache = new PortalStore(new PortalCacheDir(this, systemManagers));
    }

    public List<AppInfo> searchApp(String query, String loginer)
            throws HttpException, DataParserException, UnsupportedEncodingException {
        String data = AppConfigHolder.getInstance().searchApp(query, loginer);
        // A null response gives null, not an empty list, so callers must check for it; non-null
        // text goes to the shared parser.
        if (data != null) {
            return AppConfigHolder.getInstance().getParser().parseAppInfoList(data);
        }
        return null;
    }

    public PortalApps fetchPortalApps(CachedFetcher.FetchPolicy policy, String areaId, String loginer)
            throws DataParserException, HttpException, ApiException, IOException {
        Log.d("AppClipProvider", "getPortalApps " + policy);
        // A new task for each call, carrying areaId and loginer; the cast below holds only if this
        // task yields a PortalApps.
        AppClipProvider task = new AppClipProvider(this, systemManagers, areaId, loginer);
        return (PortalApps) task.execute(policy);
    }

    // 获取用户收藏的应用
    public BookmarkApps fetchBookmarkApps(CachedFetcher.FetchPolicy policy)
            throws IOException, ApiException, DataParserException, HttpException {
        Log.d("AppClipProvider", "getBookmarkApps " + policy);
        BookmarkProvider task = new BookmarkProvider(this, systemManagers);
        return (BookmarkApps) task.execute(policy);
    }

    public void removeCache(String areaId) throws IOException {
        // Drops the portal store's entry for areaId; an IOException from the store goes to the
        // caller.
        appClipCache.remove(areaId);
    }

    public PortalAll fetchPortalAll(CachedFetcher.FetchPolicy policy)
            throws ApiException, IOException, HttpException, DataParserException {
        Log.d("AppClipProvider", "getBookmarkApps " + policy);
        // Unlike the portal fetch, this task gets no area or user, only this instance and the
        // managers.
        PortalProvider task = new PortalProvider(this, systemManagers);
        return (PortalAll) task.execute(policy);
    }

}
