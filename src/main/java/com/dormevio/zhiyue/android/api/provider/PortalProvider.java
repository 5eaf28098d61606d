/*
 * Fetches the whole portal listing from the configured API and wraps the parsed result in a
 * PortalAll. It keeps the raw text in the owning AppClipApi's appClipCache for the inherited fetch
 * logic. It has no parameters and one slot, so every instance reads and writes the same cached
 * copy.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.model.meta.app.PortalAll;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;

import java.io.IOException;

import org.apache.http.HttpException;

class PortalProvider extends CachedFetcher {

    final AppClipApi owner;

    PortalProvider(AppClipApi appClipApi, SystemManagers systemManagers) {
        super(systemManagers);
        this.owner = appClipApi;
    }

    @Override
    protected Object parseContent(String str) throws DataParserException {
        return parsePortal(str);
    }

    @Override
    protected String getContentFromInternet() throws HttpException {
        return AppConfigHolder.getApi().loadPortalAll();
    }

    protected PortalAll parsePortal(String content) throws DataParserException {
        Log.d("AppClipProvider", "parseContent");
        // The parser's result is wrapped rather than returned, so the parse hook always yields a
        // PortalAll, whether the text came from the network or from the store.
        return new PortalAll(AppConfigHolder.getApi().getParser().parsePortalAll(content));
    }

    @Override
    protected void storeContent(String content) throws IOException {
        Log.d("AppClipProvider", "storeContent " + content);
        this.owner.appClipCache.writePortalAll(content);
    }

    @Override
    protected String readContentFromStore() throws IOException {
        Log.d("AppClipProvider", "readContentFromStore");
        return this.owner.appClipCache.readPortalAll();
    }

    @Override
    protected String getContentName() {
        return "";
    }
}
