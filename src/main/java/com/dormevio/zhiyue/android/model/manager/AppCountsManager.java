/*
 * Caches the latest counts along with the user they belong to, and hands them out only to a caller
 * who asks for that same user.
 */
package com.dormevio.zhiyue.android.model.manager;

import android.text.TextUtils;

import com.dormevio.zhiyue.android.api.model.meta.AppCounts;

/**
 * Keeps the app's counts (new items, messages, the grab packet) that the server sends, with the
 * user they were sent for.
 */
public class AppCountsManager {
    private volatile AppCounts appCounts;
    private volatile String userId;

    /** The counts that the server sent for userId (null when no user is signed in). */
    public void setAppCounts(String userId, AppCounts appCounts) {
        this.userId = userId;
        this.appCounts = appCounts;
    }

    /** The last counts, when they were sent for userId; else null. */
    public AppCounts getAppCounts(String userId) {
        // TextUtils.equals treats two nulls as equal, so counts stored for no user are returned to
        // a null caller; any other user gets null.
        return TextUtils.equals(userId, this.userId) ? appCounts : null;
    }

    /** The grab packet's state of the last counts, or null before the server sent any. */
    public AppCounts.PacketInfo getPacketInfo() {
        // Reads the field once into a local, so a concurrent setAppCounts cannot null it between
        // the check and the call.
        AppCounts counts = appCounts;
        return counts == null ? null : counts.getPacketInfo();
    }
}
