/*
 * Fetches the portal app list for one area through the inherited CachedFetcher hooks. The network
 * hook asks the API held by AppConfigHolder for that area's apps, and the parse hook turns the
 * text into PortalApps. The store hooks write and read the raw text in the owning AppClipApi's
 * appClipCache. An instance serves one area and extra pair, and its only state is the three final
 * fields set at construction.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.model.meta.app.PortalApps;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;

import java.io.IOException;

import org.apache.http.HttpException;

class AppClipProvider extends CachedFetcher {
    /**
     * Supplies the shared appClipCache; this class writes to that cache but does not create it.
     */
    final AppClipApi owner;
    final String key;
    final String extra;

    AppClipProvider(AppClipApi appClipApi, SystemManagers systemManagers, String key, String extra) {
        super(systemManagers);
        this.owner = appClipApi;
        this.key = key;
        this.extra = extra;
    }

    @Override
    protected Object parseContent(String str) throws DataParserException {
        return parseAppClip(str);
    }

    @Override
    protected String getContentFromInternet() throws HttpException {
        Log.d("AppClipProvider", "getContentFromInternet");
        // key (the area) also names the cache slot; extra goes only to the network call.
        return AppConfigHolder.getApi().loadPortalApps(this.key, this.extra);
    }

    /**
     * Returns the typed PortalApps, so the generic parseContent override above can hand it back as
     * an Object.
     */
    protected PortalApps parseAppClip(String content) throws DataParserException {
        Log.d("AppClipProvider", "parseContent");
        return AppConfigHolder.getApi().getParser().parsePortalApps(content);
    }

    @Override
    protected void storeContent(String content) throws IOException {
        Log.d("AppClipProvider", "storeContent " + content);
        // The cache slot is keyed by the area, so each area keeps its own stored copy.
        this.owner.appClipCache.writePortalApps(this.key, content);
    }

    @Override
    protected String readContentFromStore() throws IOException {
        Log.d("AppClipProvider", "readContentFromStore");
        return this.owner.appClipCache.readPortalApps(this.key);
    }

    @Override
    protected String getContentName() {
        return "";
    }
}
