/*
 * Keeps named sets of strings, each stored as a JSON array under its own key. addEntry reads the
 * array, merges in the new element and writes the whole set back, while readSet returns the raw
 * JSON without parsing it.
 */
package com.dormevio.zhiyue.android.api.core.cache;

import com.dormevio.zhiyue.android.api.client.cache.FileStore;
import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps named sets of strings as JSON arrays.
 */
public class SetStore extends FileStore {
    public SetStore(RootDirProvider rootDirProvider) {
        super(rootDirProvider);
    }

    public void addEntry(String key, String element) throws IOException {
        try {
            String json = read(key);
            // A LinkedHashSet keeps the stored order and drops duplicates: adding "b" to ["a","b"]
            // writes ["a","b"] again unchanged.
            Set<String> set = new LinkedHashSet<String>();
            // When nothing is stored under the key yet, the set starts empty and holds only the
            // new element.
            if (json != null) {
                set.addAll(JsonHelper.fromJsonList(json, String.class));
            }
            set.add(element);
            write(key, JsonHelper.toJson(set));
        } catch (ApiException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public String readSet(String key) throws IOException {
        return read(key);
    }
}
