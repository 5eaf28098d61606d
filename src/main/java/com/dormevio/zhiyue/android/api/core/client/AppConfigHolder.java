/*
 * Static access point to the process-wide API client and the app configuration. getInstance and
 * getApi both return the same ZhiyueApi singleton, and getConfig reads the configuration from the
 * application object.
 */
package com.dormevio.zhiyue.android.api.core.client;

import com.dormevio.zhiyue.android.AppConfig;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;

/**
 * Hands out the app's API client and its configuration.
 */
public final class AppConfigHolder {
    private AppConfigHolder() {
    }

    public static ZhiyueApi getInstance() {
        return ZhiyueApi.getInstance();
    }

    public static ZhiyueApi getApi() {
        return ZhiyueApi.getInstance();
    }

    public static AppConfig getConfig() {
        return ZhiyueApplication.getInstance().getAppConfig();
    }
}
