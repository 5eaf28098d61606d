package com.dormevio.zhiyue.android;

import android.app.Application;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.system.SystemManagers;

/**
 * The application: holds the app's configuration, its API client and its data model.
 */
public class ZhiyueApplication extends Application {
    public static ZhiyueApplication instance;

    private AppConfig appConfig;
    private SystemManagers systemManagers;
    private ZhiyueModel zhiyueModel;

    public static ZhiyueApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appConfig = new AppConfig(this);
        systemManagers = new SystemManagers(this);
        ZhiyueApi.init(appConfig.getApiBaseUrl(), systemManagers);
        zhiyueModel = new ZhiyueModel(systemManagers);
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public SystemManagers getSystemManagers() {
        return systemManagers;
    }

    public ZhiyueModel getZhiyueModel() {
        return zhiyueModel;
    }
}
