/*
 * Gives the rest of the app the clip list: getClips builds a new ClipListProvider on each call and
 * passes it this holder, the detail and extra flags, and the fetch policy. The holder's single
 * clipStore keeps the raw list text, so every provider it creates reads and writes the same file.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.FileStore;
import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.IOException;

import org.apache.http.HttpException;

/**
 * Holds the app's clip (column) list and its store in cacheDir/appclips.
 */
public class ClipCacheHolder {
    private final SystemManagers systemManagers;
    /**
     * Package-visible so the list provider can save and load through it; created once per holder
     * in the constructor.
     */
    final ClipStore clipStore;

    public ClipCacheHolder(SystemManagers systemManagers) {
        this.systemManagers = systemManagers;
        this.clipStore = new ClipStore(new AppClipCacheDir(this, systemManagers));
    }

    public ClipMetaList getClips(CachedFetcher.FetchPolicy policy, boolean withDetail, boolean withExtra)
            throws HttpException, IOException, DataParserException {
        return (ClipMetaList) new ClipListProvider(this, systemManagers, withDetail, withExtra).fetch(policy);
    }

    static class ClipStore extends FileStore {
        ClipStore(RootDirProvider rootDirProvider) {
            super(rootDirProvider);
        }

        void saveClipList(String content) throws IOException {
            // One file, named clips, holds the list whichever flags fetched it; each save
            // overwrites it.
            write("clips", content);
        }

        String loadClipList() throws IOException {
            return read("clips");
        }
    }
}
