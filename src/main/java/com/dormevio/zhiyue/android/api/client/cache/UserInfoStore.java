/*
 * Caches the current user's profile under "me", and other users' profiles and contacts under keys
 * ending in the user id, on top of FileStore. The private save and load wrap write and read so
 * that callers never get an IOException. A load returns null both when no file exists and when
 * reading fails, so callers cannot tell the two apart.
 */
package com.dormevio.zhiyue.android.api.client.cache;

import android.content.Context;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.UserSettings;

import java.io.IOException;

/**
 * Keeps the current user's profile, other users' profiles and contacts. A failed read gives
 * null and a failed write is logged.
 */
public class UserInfoStore extends FileStore {
    private static final String LOG_TAG = "UserInfoStore";

    /**
     * Only the root folder provider is used; settings and context are not kept.
     */
    public UserInfoStore(RootDirProvider rootDirProvider, UserSettings settings, Context context) {
        super(rootDirProvider);
    }

    private void save(String key, String content) {
        try {
            write(key, content);
        } catch (IOException e) {
            Log.error(LOG_TAG, "save " + key, e);
        }
    }

    private String load(String key) {
        try {
            return read(key);
        } catch (IOException e) {
            Log.error(LOG_TAG, "load " + key, e);
            return null;
        }
    }

    public void saveMe(String content) {
        save("me", content);
    }

    public String loadMe() {
        return load("me");
    }

    public void saveUser(String content, String userId) {
        // A user's profile and contact are kept in separate files, for example "user-42" and
        // "contact-42".
        save("user-" + userId, content);
    }

    /**
     * Returns the stored profile of userId; the flag does not change what is read.
     */
    public String loadUser(String userId, boolean flag) {
        return load("user-" + userId);
    }

    public void saveContact(String content, String userId) {
        save("contact-" + userId, content);
    }

    public String loadContact(String userId) {
        return load("contact-" + userId);
    }
}
