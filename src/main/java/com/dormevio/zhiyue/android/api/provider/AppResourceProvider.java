/*
 * Fetches one app's resource description through the CachedFetcher flow. fetchContent asks the API
 * client for the app's resources. storeContent and readStoredContent save and load the raw answer
 * in a file store rooted at cacheDir/resource. parseContent turns the text into data with the API
 * client's parser. Each app id gets its own key, so different apps never overwrite each other.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.FileStore;
import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpException;

/**
 * Fetches an app's resources (its splash image) and keeps them in cacheDir/resource per app.
 */
public class AppResourceProvider extends CachedFetcher {
    private final String appId;
    private final ResourceStore store;

    public AppResourceProvider(SystemManagers systemManagers, String appId) {
        super(systemManagers);
        this.appId = appId;
        // The store is created once for each provider, and its root folder is named "resource"
        // inside the cache directory.
        this.store = new ResourceStore(systemManagers, "resource");
    }

    @Override
    protected Object parseContent(String content) throws DataParserException {
        return AppConfigHolder.getInstance().getParser().parseAppResource(content);
    }

    @Override
    protected String fetchContent() throws HttpException {
        return AppConfigHolder.getInstance().requestAppResource(appId);
    }

    @Override
    protected void storeContent(String content) throws IOException {
        store.save(cacheKey(), content);
    }

    @Override
    protected String readStoredContent() throws IOException {
        return store.load(cacheKey());
    }

    @Override
    protected String cacheKey() {
        // For example, app id "a1" gives the key resource-a1, which the fetcher logs and uses as
        // the store key.
        return "resource-" + appId;
    }

    static class ResourceStore extends FileStore {
        ResourceStore(final SystemManagers systemManagers, String folder) {
            // mkdirs runs inside the lambda, so the folder is created whenever the store asks for
            // its root. If the folder already exists, mkdirs simply returns false without an
            // error.
            super(() -> {
                File dir = new File(systemManagers.getCacheDir(), folder);
                dir.mkdirs();
                return dir;
            });
        }

        void save(String key, String content) throws IOException {
            write(key, content);
        }

        String load(String key) throws IOException {
            return read(key);
        }
    }
}
