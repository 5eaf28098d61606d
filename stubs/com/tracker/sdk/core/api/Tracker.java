/*
 * Stand-in for the tracker SDK's client (com.tracker.sdk, an SDK no registry serves). It tracks
 * nothing; query answers what it knows of the device, its "deviceId" (Android's id for the app,
 * else one made for this install and kept); other methods, and every one while it is disabled,
 * answer null.
 */
package com.tracker.sdk.core.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class Tracker {
    private final Context context;
    private boolean enabled;

    Tracker(Context context) {
        this.context = context;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String query(String method) {
        if (!enabled || !method.equals("deviceId")) {
            return null;
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        SharedPreferences store = context.getSharedPreferences("tracker", Context.MODE_PRIVATE);
        if (id == null && (id = store.getString("deviceId", null)) == null) {
            id = UUID.randomUUID().toString();
            store.edit().putString("deviceId", id).apply();
        }
        return id;
    }
}
