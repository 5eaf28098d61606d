/*
 * A single volatile reference to the clip list, replaced whole by the setter.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;

/**
 * Holds the app's clips (columns) once the startup has applied them; null until then.
 */
public class AppClipManager {
    /**
     * Volatile, so readers on other threads see the latest list that was set.
     */
    private volatile ClipMetaList appClips;

    public ClipMetaList getAppClips() {
        return appClips;
    }

    public void setAppClips(ClipMetaList appClips) {
        this.appClips = appClips;
    }
}
