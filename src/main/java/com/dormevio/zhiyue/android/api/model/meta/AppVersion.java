/*
 * Plain holder of the newest version's name, the minimum allowed version, the package link and the
 * change notes. All of them are strings, so comparing versions is left to callers.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/**
 * The app's newest version: its name, the oldest one still allowed, its package and its changes.
 */
public class AppVersion {
    private String version;
    private String minVer;
    private String url;
    private String changes;

    public String getVersion() {
        return version;
    }

    public String getMinVer() {
        return minVer;
    }

    public String getUrl() {
        return url;
    }

    public String getChanges() {
        return changes;
    }
}
