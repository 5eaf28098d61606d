/*
 * Builds the app's process-wide objects in onCreate, in an order where each step needs the one
 * before. The configuration supplies the API base URL. ZhiyueApi.init runs before the model is
 * created. The model is then published to AppHolder and is reachable through the static instance.
 * Lifecycle callbacks keep a list of live activities so that exitApp can finish them all.
 * Push-token and startup flags are set and read from different threads, which is why they are
 * volatile or atomic. Most other getters forward to AppConfig or ZhiyueModel.
 */
package com.dormevio.zhiyue.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.model.DataStatistic;
import com.dormevio.zhiyue.android.api.client.exception.SerializeException;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.servicesetup.AppHolder;
import com.dormevio.zhiyue.android.model.manager.AppClipManager;
import com.dormevio.zhiyue.android.model.manager.UserManager;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.transform.ArticleContentTransform;
import com.dormevio.zhiyue.android.service.NetworkReceiver;
import com.dormevio.zhiyue.android.service.PushHandler;
import com.dormevio.zhiyue.android.service.draft.DraftManager;
import com.dormevio.zhiyue.android.service.draft.DraftUploadService;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.im.RongCloudWrapper;
import com.dormevio.zhiyue.android.view.badge.AppBadgeCounter;
import com.dormevio.zhiyue.android.view.badge.BadgeMapping;
import com.dormevio.zhiyue.android.view.badge.BadgeRegistry;
import com.dormevio.zhiyue.android.view.badge.BadgeTarget;
import com.dormevio.zhiyue.android.view.badge.TaggedBadgeCounter;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The application: holds the app's configuration, its API client and its data model, and the
 * state of its startup.
 */
public class ZhiyueApplication extends Application implements AppProvider {
    /**
     * Null until onCreate runs; static callers that run earlier get null.
     */
    public static ZhiyueApplication instance;
    /** Data kept in memory while the app runs. */
    public static final DataCache dataCache = new DataCache();

    /** How many times the startup's init has finished; below 1 the app is not ready. */
    public final AtomicInteger appInitCount = new AtomicInteger();

    private AppConfig appConfig;
    /**
     * Null unless setAppId has been called, in which case getAppId falls back to the configured
     * id. It is volatile so a value set on one thread is seen on the others.
     */
    private volatile String appId;
    private SystemManagers systemManagers;
    private ZhiyueModel zhiyueModel;
    /**
     * Built in onCreate with the FIX layout mapping; null before that.
     */
    private BadgeRegistry badgeCenter;
    private DraftManager draftManager;
    private final DataStatistic dataStatistic = new DataStatistic();
    /**
     * Changed only through setInitSucceeded. It is separate from appInitCount, which counts
     * finished inits rather than their outcome.
     */
    private volatile boolean initSucceeded;
    /**
     * Holds every activity that has been created and not yet destroyed, in creation order. The
     * lifecycle callbacks change it, and exitApp iterates over a copy.
     */
    private final List<Activity> activities = new ArrayList<Activity>();
    /**
     * Field initialisers run when the application object is constructed, before onCreate, so the
     * loader and the transform exist even for code that runs early.
     */
    private final BitmapLoader bitmapLoader = new BitmapLoader();
    private final ArticleContentTransform articleContentTransform = new ArticleContentTransform();
    private PushHandler pushHandler;
    /** Whether pushes come through Baidu or Getui, whose token was committed last. */
    private volatile boolean pushFlag;
    /** Whether the push token is still to be had from the channel (not committed yet). */
    private volatile boolean getLocalToken = true;
    /**
     * Set only by onPushTokenFailed; nothing in this class clears it.
     */
    private volatile boolean pushTokenFailed;

    public static ZhiyueApplication getInstance() {
        return instance;
    }

    /**
     * Returns the same object as getInstance, under another name.
     */
    public static ZhiyueApplication getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so code run by the constructors below can already call
        // getInstance().
        instance = this;
        // Must come first, because the next steps read the base URL from it.
        appConfig = new AppConfig(this);
        systemManagers = new SystemManagers(this);
        // Runs before ZhiyueModel is built, so ZhiyueApi.getInstance() already returns this client
        // when the model is created.
        ZhiyueApi.init(appConfig.getApiBaseUrl(), systemManagers);
        zhiyueModel = new ZhiyueModel(systemManagers);
        // Badges are mapped for the FIX layout. The launcher icon's counter is then registered
        // under BadgeTarget.laucher.
        badgeCenter = new BadgeRegistry(new BadgeMapping(AppConfig.HomeLayoutType.FIX, false));
        badgeCenter.register(new TaggedBadgeCounter(new AppBadgeCounter(), BadgeTarget.laucher));
        pushHandler = new PushHandler(this);
        // The second argument is true only in the main process, whose name equals the package
        // name; other processes of the app pass false.
        RongCloudWrapper.init(this, getPackageName().equals(getProcessName()));
        NetworkReceiver.register(this);
        // Published for code that reaches the model through AppHolder instead of through the
        // application.
        AppHolder.zhiyueModel = zhiyueModel;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Adding on creation and removing on destruction keeps the list matched to the
                // activities that currently exist.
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

    @Override
    public void onTerminate() {
        // Undoes the registration made in onCreate.
        NetworkReceiver.unregister(this);
        super.onTerminate();
    }

    /**
     * Ends the IM session of the user before, then connects the signed-in user with the user's IM
     * token; once connected, the IM's user cache holds the user's name and avatar.
     */
    public void connectIm() {
        final VoUserMe user = zhiyueModel.getUser();
        // Logout comes first, so the previous session ends even when the method returns early
        // below.
        RongCloudWrapper.logout();
        // When nobody is signed in or the token is blank, the IM stays signed out.
        if (user == null || StringUtils.isBlank(user.getImToken())) {
            return;
        }
        RongCloudWrapper.connect(user.getImToken(), user, new RongCloudWrapper.ConnectCallback() {
            @Override
            public void onSuccess() {
                // An absent avatar is passed as a null Uri, because Uri.parse does not accept
                // null.
                RongCloudWrapper.refreshUserInfoCache(user.getUserId(), user.getName(),
                        user.getAvatar() == null ? null : Uri.parse(user.getAvatar()));
            }

            @Override
            public void onFailed() {
                // A failed connection is only logged; nothing here retries it.
                Log.d("ZhiyueApplication", "IM not connected");
            }
        });
    }

    public PushHandler getPushHandler() {
        return pushHandler;
    }

    public void setPushFlag(boolean pushFlag) {
        this.pushFlag = pushFlag;
    }

    public boolean isPushFlag() {
        return pushFlag;
    }

    public void setGetLocalToken(boolean getLocalToken) {
        this.getLocalToken = getLocalToken;
    }

    /** The committed token was refused: it is to be had from the channel again. */
    public void resetLocalToken() {
        // Same effect as setGetLocalToken(true).
        getLocalToken = true;
    }

    public boolean isGetLocalToken() {
        return getLocalToken;
    }

    /** The push channel's token could not be committed. */
    public void onPushTokenFailed() {
        pushTokenFailed = true;
    }

    public boolean isPushTokenFailed() {
        return pushTokenFailed;
    }

    @Override
    public BitmapLoader getBitmapLoader() {
        return bitmapLoader;
    }

    @Override
    public ArticleContentTransform getArticleContentTransform() {
        return articleContentTransform;
    }

    @Override
    public CardLink.ShowType getShowType() {
        // Always NORMAL for this application.
        return CardLink.ShowType.NORMAL;
    }

    @Override
    public Context getContext() {
        // Returns the application rather than an activity, so anything that holds it does not keep
        // a screen alive.
        return this;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public SystemManagers getSystemManagers() {
        return systemManagers;
    }

    @Override
    public ZhiyueModel getZhiyueModel() {
        return zhiyueModel;
    }

    /** The same model as getZhiyueModel(), under the name the shop's screens use. */
    public ZhiyueModel getAppModel() {
        return zhiyueModel;
    }

    /** The draft box, read from storage on first use. */
    public synchronized DraftManager getDraftManager() {
        // The method is synchronized, so two threads asking at once share one DraftManager. It
        // must be called after onCreate, because it is built from zhiyueModel.
        if (draftManager == null) {
            draftManager = new DraftManager(zhiyueModel);
        }
        return draftManager;
    }

    public DataStatistic getDataStatistic() {
        return dataStatistic;
    }

    /** The app's badges and their counts (launcher, user centre, more rows, district menu). */
    public BadgeRegistry getBadgeCenter() {
        return badgeCenter;
    }

    /**
     * The device's id (Android's ANDROID_ID).
     */
    public String getDeviceIdentifier() {
        // Read from the system settings on every call; the value is not cached here.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The configured app's id, or that of the portal's app the main screen was opened as. */
    public String getAppId() {
        // Example: after setAppId("a1") this returns "a1"; after setAppId(null) it returns the
        // configured id again.
        return appId != null ? appId : appConfig.getAppId();
    }

    /** Runs the app as the portal's app appId (AppNavigator.openApp's main screen). */
    public void setAppId(String appId) {
        // Passing null restores the configured id.
        this.appId = appId;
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
     * The app's style as an ordinal of HomeLayoutType.AppStyle: DISTRICT when the square, not the
     * articles, leads the app's clips.
     */
    public int getAppStyle() {
        // A null list is treated as empty, which gives NORMAL.
        ClipMetaList clips = getAppData().getAppClips();
        for (ClipMeta clip : clips == null ? new ClipMetaList() : clips) {
            // Clips are scanned in order and the scan stops at the first article clip or the first
            // clip with no type. Clips of any other type are passed over. So [square, article]
            // gives DISTRICT, [article, square] gives NORMAL, and a different type followed by
            // square still gives DISTRICT.
            if (clip.getColumnType() == null || clip.getColumnType() == ClipMeta.ColumnType.article) {
                break;
            } else if (clip.getColumnType() == ClipMeta.ColumnType.square) {
                return HomeLayoutType.AppStyle.DISTRICT.ordinal();
            }
        }
        return HomeLayoutType.AppStyle.NORMAL.ordinal();
    }

    public UserManager getUserManager() {
        return zhiyueModel.getUserManager();
    }

    /**
     * Whether the signed-in user administers the app (and so may publish).
     */
    public boolean isAdmin() {
        // False when nobody is signed in.
        return zhiyueModel.getUser() != null && zhiyueModel.getUser().isAdmin();
    }

    /**
     * Stores the signed-in user's profile as it stands, so that it is read back later.
     */
    public void saveUser() {
        // When nobody is signed in, nothing is written.
        if (zhiyueModel.getUser() != null) {
            try {
                // A serialisation failure is only logged; the user held in memory is unchanged.
                zhiyueModel.getUserInfoProvider().saveMe(zhiyueModel.getUser());
            } catch (SerializeException e) {
                Log.d("ZhiyueApplication", "user not saved: " + e.getMessage());
            }
        }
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
        // Example: a count of 0 means busy. After one finished init the count is 1 and the app is
        // ready; further inits only raise it.
        return appInitCount.get() < 1;
    }

    /**
     * Closes every screen of the app, and stops the draft upload service once its queue is done.
     */
    public void exitApp() {
        DraftUploadService.stopService(this);
        // Iterates over a copy so that changes the lifecycle callbacks make to the list do not
        // disturb this loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }

    /** Closes activity, then every other screen of the app. */
    public void exitApp(Activity activity) {
        // activity is finished first. It stays in activities until it is destroyed, so the loop in
        // exitApp() may call finish on it again.
        activity.finish();
        exitApp();
    }

    /**
     * Data kept in memory while the app runs.
     */
    public static class DataCache {
        /**
         * ConcurrentHashMap lets threads share the map without locking, but it accepts neither
         * null keys nor null values.
         */
        private final Map<String, Object> memoryCache = new ConcurrentHashMap<String, Object>();

        public Map<String, Object> getMemoryCache() {
            return memoryCache;
        }
    }
}
