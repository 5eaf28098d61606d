/*
 * Reads and writes the bookmarked apps as raw text in the owning AppClipApi's appClipCache and
 * parses that text into BookmarkApps for the inherited fetch logic. Unlike the portal app
 * provider, it takes no key, so every instance uses one bookmark slot.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.model.meta.app.BookmarkApps;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;

import java.io.IOException;

import org.apache.http.HttpException;

class BookmarkProvider extends CachedFetcher{

    final AppClipApi owner;

    BookmarkProvider(AppClipApi appClipApi, SystemManagers systemManagers) {
        super(systemManagers);
        this.owner = appClipApi;
    }

    @Override
    protected Object parseContent(String str) throws DataParserException {
        return parseBookmarks(str);
    }

    @Override
    protected String getContentFromInternet() throws HttpException {
        return "";
    }

    /**
     * Parsing goes through the parser of the API held by AppConfigHolder, like the other
     * providers, and a DataParserException from it passes straight to the caller.
     */
    protected BookmarkApps parseBookmarks(String content) throws DataParserException {
        Log.d("AppClipProvider", "parseContent");
        return AppConfigHolder.getApi().getParser().parseBookmarkApps(content);
    }

    @Override
    protected void storeContent(String content) throws IOException {
        Log.d("AppClipProvider", "storeContent " + content);
        this.owner.appClipCache.writeBookmarkApps(content);
    }

    @Override
    protected String readContentFromStore() throws IOException {
        Log.d("AppClipProvider", "readContentFromStore");
        return this.owner.appClipCache.readBookmarkApps();
    }

    @Override
    protected String getContentName() {
        return "";
    }
}
