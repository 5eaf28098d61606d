/*
 * Fetches a page of a clip's cards from ZhiyueApi by clip, type, tags and the cursor next, through
 * the CachedFetcher hooks. Only the first page, where next is null, is written to and read from
 * the clipitems store, under userId-clipId-tags. Later pages always come from the server. The
 * static remove edits that stored page so that a removed card also disappears from the cached
 * first page.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import org.apache.http.HttpException;

/**
 * Fetches a page of a clip's cards as the server's JSON. The first page is kept in
 * cacheDir/clipitems per user, clip and tag filter, where a card can be removed from it.
 */
public class ClipItemsProvider extends CachedFetcher {
    private final AppResourceProvider.ResourceStore store;
    private final String key;
    private final String clipId;
    private final String type;
    private final String tags;
    private final String next;

    public ClipItemsProvider(SystemManagers systemManagers, String userId, String clipId, String type, String tags,
            String next) {
        super(systemManagers);
        this.store = store(systemManagers);
        // The store key leaves out next because only the first page is ever stored under it.
        this.key = userId + "-" + clipId + "-" + tags;
        this.clipId = clipId;
        this.type = type;
        this.tags = tags;
        this.next = next;
    }

    @Override
    protected String fetchContent() throws HttpException {
        return ZhiyueApi.getInstance().requestClipItems(clipId, type, tags, next);
    }

    @Override
    protected void storeContent(String content) throws IOException {
        if (next == null) {
            store.save(key, content);
        }
    }

    @Override
    protected String readStoredContent() throws IOException {
        // Returning null for later pages means they never have a stored copy.
        return next == null ? store.load(key) : null;
    }

    @Override
    protected String cacheKey() {
        // Adds next so that each page has its own key: user "u1", clip "c2", tags "t" and next
        // "40" give "u1-c2-t-40".
        return key + "-" + next;
    }

    private static AppResourceProvider.ResourceStore store(SystemManagers systemManagers) {
        return new AppResourceProvider.ResourceStore(systemManagers, "clipitems");
    }

    /** Drops the card of articleId from the stored first page. */
    public static void remove(SystemManagers systemManagers, String userId, String clipId, String articleId,
            String tagInfoId) throws IOException {
        AppResourceProvider.ResourceStore store = store(systemManagers);
        // The key is built as in the constructor, so tagInfoId must be the tags value the page was
        // fetched with, or nothing is found and nothing changes.
        String key = userId + "-" + clipId + "-" + tagInfoId;
        String page = store.load(key);
        if (page != null) {
            JsonObject json = JsonParser.parseString(page).getAsJsonObject();
            // Gson's asList is a live view of the array, so removeIf removes the matching cards
            // from json itself; each item must carry a string id.
            json.getAsJsonArray("items").asList()
                    .removeIf(item -> articleId.equals(item.getAsJsonObject().get("id").getAsString()));
            store.save(key, json.toString());
        }
    }
}
