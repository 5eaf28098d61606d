/*
 * Reads the app's settings once, in the constructor, from its string and boolean resources and
 * keeps them in final fields that the getters return unchanged. The region_home flag is turned
 * into a HomeLayoutType.Mode here, so callers never see the raw boolean. The only part that
 * changes while the app runs is SplashStore, which writes the downloaded splash record to a
 * private preferences file named "splash" and reads it back.
 */
package com.dormevio.zhiyue.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's configuration, read from its resources (res/values/config.xml), and the record of
 * the splash image it downloaded.
 */
public class AppConfig {
    private final String apiBaseUrl;
    private final String appId;
    private final String serviceKey;
    private final String tingyunAndroid;
    private final boolean portal;
    /**
     * The fully qualified name is needed because inside AppConfig the simple name HomeLayoutType
     * means the nested enum below, not the top-level class that holds Mode.
     */
    private final com.dormevio.zhiyue.android.HomeLayoutType.Mode homeMode;
    private final boolean shopEnabled;
    private final Css css;
    private final SplashStore splashStore;

    public AppConfig(Context context) {
        apiBaseUrl = context.getString(R.string.api_base_url);
        appId = context.getString(R.string.app_id);
        serviceKey = context.getString(R.string.service_key);
        tingyunAndroid = context.getString(R.string.tingyun_android);
        portal = context.getResources().getBoolean(R.bool.portal);
        // true gives REGION and false gives NORMAL, so the configuration can only ever yield one
        // of these two modes.
        homeMode = context.getResources().getBoolean(R.bool.region_home)
                ? com.dormevio.zhiyue.android.HomeLayoutType.Mode.REGION
                : com.dormevio.zhiyue.android.HomeLayoutType.Mode.NORMAL;
        shopEnabled = context.getResources().getBoolean(R.bool.shop_enabled);
        css = new Css(context.getString(R.string.article_css));
        // MODE_PRIVATE keeps the file to this app. Every SharedPreferences opened under the name
        // "splash" sees the same stored values.
        splashStore = new SplashStore(context.getSharedPreferences("splash", Context.MODE_PRIVATE));
    }

    /**
     * The address of the app's server, ending with a slash.
     */
    public String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * The key of the app's own services; blank when the app has none.
     */
    public String getServiceKey() {
        return serviceKey;
    }

    /**
     * The licence key of the APM agent; blank when the app has none.
     */
    public String getTingyunAndroid() {
        return tingyunAndroid;
    }

    /**
     * Whether the app is a portal whose regions are apps of their own.
     */
    public boolean isPortal() {
        return portal;
    }

    /**
     * REGION when the home is organised by the user's region.
     */
    public com.dormevio.zhiyue.android.HomeLayoutType.Mode getHomeMode() {
        return homeMode;
    }

    /**
     * Whether users can open shops and receive orders.
     */
    public boolean isShopEnabled() {
        return shopEnabled;
    }

    /**
     * How the home screen is laid out: a side menu, a cube of tiles, or the fixed navigation bar
     * (FixNavActivity, this app's home); badges roll up to their parents by it (BadgeMapping).
     */
    public enum HomeLayoutType {
        /**
         * Separate from the top-level HomeLayoutType class. ZhiyueApplication passes FIX when it
         * builds its BadgeMapping.
         */
        MENU, CUBE, FIX
    }

    public Css getCss() {
        return css;
    }

    public SplashStore getSplashStore() {
        return splashStore;
    }

    /**
     * Stylesheets that the configuration gives.
     */
    public static class Css {
        private final String article;

        Css(String article) {
            this.article = article;
        }

        public String getArticle() {
            return article;
        }
    }

    /**
     * The splash image last downloaded: its address, size and how long it shows, in milliseconds.
     */
    public static class SplashStore {
        /**
         * Holds a single record, because each saveSplash overwrites the same four keys.
         */
        private final SharedPreferences preferences;

        SplashStore(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /**
         * All four keys go into one editor, so they are replaced together. apply() updates the
         * in-memory values at once and writes to disk in the background, so the caller is not
         * blocked. Nothing in this class reads width or height back.
         */
        public void saveSplash(String url, int width, int height, long time) {
            preferences.edit().putString("url", url).putInt("width", width).putInt("height", height)
                    .putLong("time", time).apply();
        }

        /**
         * The saved splash image's address, or null.
         */
        public String getSplash() {
            // Null until saveSplash has run once, because that method is the only writer of "url".
            return preferences.getString("url", null);
        }

        public long getSplashTime() {
            // 0 when nothing has been saved yet, because saveSplash is the only writer of "time".
            return preferences.getLong("time", 0);
        }
    }
}
