package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, kept in the app's preferences.
 */
public class UserSettings {
    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_FIRST_USE_DONE = "first_use_done";

    private final SharedPreferences preferences;

    public UserSettings(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * The token that identifies the signed-in user to the server, or null.
     */
    public String getUserToken() {
        return preferences.getString(KEY_USER_TOKEN, null);
    }

    public void setUserToken(String token) {
        preferences.edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public boolean isFirstUseDone() {
        return preferences.getBoolean(KEY_FIRST_USE_DONE, false);
    }

    public void setFirstUseDone() {
        preferences.edit().putBoolean(KEY_FIRST_USE_DONE, true).apply();
    }
}
