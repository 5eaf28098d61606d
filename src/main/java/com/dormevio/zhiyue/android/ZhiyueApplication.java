package com.dormevio.zhiyue.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.AppClipManager;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The application: holds the app's configuration, its API client and its data model, and the
 * state of its startup.
 */
public class ZhiyueApplication extends Application {
    public static ZhiyueApplication instance;
    /** Data kept in memory while the app runs. */
    public static final DataCache dataCache = new DataCache();

    /** How many times the startup's init has finished; below 1 the app is not ready. */
    public final AtomicInteger appInitCount = new AtomicInteger();

    private AppConfig appConfig;
    private SystemManagers systemManagers;
    private ZhiyueModel zhiyueModel;
    private volatile boolean initSucceeded;
    private final List<Activity> activities = new ArrayList<Activity>();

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
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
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

    public String getAppId() {
        return appConfig.getAppId();
    }

    public String getServiceKey() {
        return appConfig.getServiceKey();
    }

    /** Where the app was started from, which the startup call reports; the launcher here. */
    public String getStartupSource() {
        return "launcher";
    }

    /** What came with the app's start for the startup call; a launcher start brings nothing. */
    public String getStartupExtras() {
        return null;
    }

    /** The article screen's settings: the article stylesheet of the configuration. */
    public String getArticleSettings() {
        return appConfig.getCss().getArticle();
    }

    /**
     * The app's clips, as the startup applied them.
     */
    public AppClipManager getAppData() {
        return zhiyueModel.getAppClipManager();
    }

    /**
     * True until the first run's setup has been done.
     */
    public boolean isFirstUse() {
        return !systemManagers.getSettings().isFirstUseDone();
    }

    public boolean isInitSucceeded() {
        return initSucceeded;
    }

    public void setInitSucceeded(boolean initSucceeded) {
        this.initSucceeded = initSucceeded;
    }

    /**
     * True while the startup's init has not finished.
     */
    public boolean isBusy() {
        return appInitCount.get() < 1;
    }

    /**
     * Closes every screen of the app.
     */
    public void exitApp() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }

    /**
     * Data kept in memory while the app runs.
     */
    public static class DataCache {
        private final Map<String, Object> memoryCache = new ConcurrentHashMap<String, Object>();

        public Map<String, Object> getMemoryCache() {
            return memoryCache;
        }
    }
}
