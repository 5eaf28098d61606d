/*
 * Stores the user's settings in the private "settings" preferences file. Device- and user-scoped
 * flags use a key prefix followed by the id. Setters use apply, so the value can be read back at
 * once while the write to disk runs later.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;

/**
 * The user's settings, kept in the app's preferences.
 */
public class UserSettings {
    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_FIRST_USE_DONE = "first_use_done";
    /**
     * Prefixes end in an underscore, and the device id follows: "location_asked_" plus "abc" gives
     * "location_asked_abc".
     */
    private static final String KEY_LOCATION_ASKED = "location_asked_";
    private static final String KEY_LOCATION_ENABLED = "location_enabled_";
    /**
     * The key is "notify_", the kind, "_" and the user id: the kind "sound" for user "42" gives
     * "notify_sound_42".
     */
    private static final String KEY_NOTIFY = "notify_";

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

    /** The signed-in user's id, or null when no user is signed in. */
    public String getUserId() {
        // The user comes from the application's user manager, not from the preferences, so the
        // application instance must exist.
        VoUserMe user = ZhiyueApplication.getInstance().getUserManager().getUser();
        return user == null ? null : user.getUserId();
    }

    /** Whether the user's pushes alert with the kind key ("sound", "shock"); on until turned off. */
    public boolean isNotifyEnabled(String userId, String key) {
        // A missing key means the alert is on.
        return preferences.getBoolean(KEY_NOTIFY + key + "_" + userId, true);
    }

    public boolean isFirstUseDone() {
        return preferences.getBoolean(KEY_FIRST_USE_DONE, false);
    }

    public void setFirstUseDone() {
        preferences.edit().putBoolean(KEY_FIRST_USE_DONE, true).apply();
    }

    /**
     * Whether the region list is still to ask the user of the device deviceId about locating:
     * true until an answer clears it.
     */
    public boolean isLocationAsked(String deviceId) {
        // A missing key gives true, so the question is due until setLocationAsked stores false.
        return preferences.getBoolean(KEY_LOCATION_ASKED + deviceId, true);
    }

    public void setLocationAsked(String deviceId, boolean asked) {
        preferences.edit().putBoolean(KEY_LOCATION_ASKED + deviceId, asked).apply();
    }

    /**
     * Whether the device's user lets the region list locate the device.
     */
    public boolean isLocationEnabled(String deviceId) {
        // A missing key gives false, so locating is off until the user turns it on.
        return preferences.getBoolean(KEY_LOCATION_ENABLED + deviceId, false);
    }

    public void setLocationEnabled(String deviceId, boolean enabled) {
        preferences.edit().putBoolean(KEY_LOCATION_ENABLED + deviceId, enabled).apply();
    }
}
