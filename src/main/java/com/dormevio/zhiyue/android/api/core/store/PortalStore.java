/*
 * Keeps portal data as raw strings. The apps of each area go under apps-areaId, and the bookmarked
 * apps and the full portal go under fixed keys. remove deletes only the apps entry of one area.
 */
package com.dormevio.zhiyue.android.api.core.store;

import com.dormevio.zhiyue.android.api.client.cache.FileStore;
import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;

import java.io.IOException;

/**
 * Keeps the portal apps, the bookmarked apps and the full portal.
 */
public class PortalStore extends FileStore {
    /**
     * Prefix shared by writePortalApps, readPortalApps and remove, so all three address the same
     * entry for an area, such as apps-12 for area "12".
     */
    private static final String PORTAL_APPS = "apps";

    public PortalStore(RootDirProvider rootDirProvider) {
        super(rootDirProvider);
    }

    public void writePortalApps(String areaId, String content) throws IOException {
        write(PORTAL_APPS + "-" + areaId, content);
    }

    public String readPortalApps(String areaId) throws IOException {
        return read(PORTAL_APPS + "-" + areaId);
    }

    public void writeBookmarkApps(String content) throws IOException {
        write("bookmarks", content);
    }

    public String readBookmarkApps() throws IOException {
        return read("bookmarks");
    }

    public void writePortalAll(String content) throws IOException {
        write("all", content);
    }

    public String readPortalAll() throws IOException {
        return read("all");
    }

    /**
     * Drops the stored portal apps of an area.
     */
    public void remove(String areaId) throws IOException {
        delete(PORTAL_APPS + "-" + areaId);
    }
}
