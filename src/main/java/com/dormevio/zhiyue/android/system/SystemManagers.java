/*
 * Gives access to the context, the user's settings, the cache folder, the version name and the
 * content height. One UserSettings is made with the context and shared by every caller of
 * getSettings.
 */
package com.dormevio.zhiyue.android.system;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.dormevio.zhiyue.android.utils.UserSettings;

import java.io.File;

/**
 * Access to the device's system services and the app's folders.
 */
public class SystemManagers {
    private final Context context;
    private final UserSettings settings;

    public SystemManagers(Context context) {
        this.context = context;
        // Every caller of getSettings gets this one instance, which reads the "settings"
        // preferences file.
        this.settings = new UserSettings(context);
    }

    public Context getContext() {
        return context;
    }

    public UserSettings getSettings() {
        return settings;
    }

    /**
     * The folder that holds the app's cached data.
     */
    public File getCacheDir() {
        return context.getCacheDir();
    }

    /**
     * The cache root is the same folder as getCacheDir.
     */
    public File getCacheRootDir() {
        return getCacheDir();
    }

    /** The app's version name, or null when it has none. */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks only for the basic package info, which holds versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns the height left for content on a screen of screenHeight pixels, that is, without
     * the status bar.
     */
    public static int getContentHeight(Activity activity, int screenHeight) {
        // The status bar height is looked up among the platform's own dimensions; an id of 0 means
        // the platform has none, and 0 pixels are then taken off.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBar = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // For example, a screen 1920 pixels high with a 72-pixel status bar leaves 1848.
        return screenHeight - statusBar;
    }
}
