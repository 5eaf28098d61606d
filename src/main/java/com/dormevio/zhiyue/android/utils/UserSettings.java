package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, kept in the app's preferences.
 */
public class UserSettings {
    private static final String KEY_USER_TOKEN = "user_token";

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
}
