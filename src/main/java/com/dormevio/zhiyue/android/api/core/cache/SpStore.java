/*
 * Keeps the sp data as raw strings in files. The category list and the string list each use one
 * fixed key, while item lists and liked status get one key per id, built as "items-" + id and
 * "status-" + id. Each write and read pair builds the same key.
 */
package com.dormevio.zhiyue.android.api.core.cache;

import com.dormevio.zhiyue.android.api.client.cache.FileStore;
import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;

import java.io.IOException;

/**
 * Keeps the sp categories, item lists, liked status and a string list.
 */
public class SpStore extends FileStore {
    public SpStore(RootDirProvider rootDirProvider) {
        super(rootDirProvider);
    }

    public void writeCatList(String content) throws IOException {
        write("cats", content);
    }

    public String readCatList() throws IOException {
        return read("cats");
    }

    /**
     * The id is appended as is, so id "7" uses the key items-7, which readItemList("7") reads
     * back.
     */
    public void writeItemList(String id, String content) throws IOException {
        write("items-" + id, content);
    }

    public String readItemList(String id) throws IOException {
        return read("items-" + id);
    }

    public void writeLikedStatus(String id, String content) throws IOException {
        write("status-" + id, content);
    }

    public String readLikedStatus(String id) throws IOException {
        return read("status-" + id);
    }

    public void writeStringList(String content) throws IOException {
        write("strings", content);
    }

    public String readStringList() throws IOException {
        return read("strings");
    }
}
