package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.model.meta.AppCounts;

/**
 * Keeps the app's counts (new items, messages, the grab packet) that the server sends.
 */
public class AppCountsManager {
    private volatile AppCounts appCounts;

    public void setAppCounts(AppCounts appCounts) {
        this.appCounts = appCounts;
    }

    /** The grab packet's state of the last counts, or null before the server sent any. */
    public AppCounts.PacketInfo getPacketInfo() {
        AppCounts counts = appCounts;
        return counts == null ? null : counts.getPacketInfo();
    }
}
