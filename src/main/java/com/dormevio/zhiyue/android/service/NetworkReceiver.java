/*
 * Keeps at most one connectivity-change receiver registered per process and uses it to turn image
 * loading back on. register builds the receiver from the AppProvider's model, bitmap loader,
 * transform and show type, and registers it on the provider's context. unregister detaches it
 * through the context it was created with. setEnabled records whether network use is allowed and,
 * when enabling while a receiver exists, calls resumeLoading.
 */
package com.dormevio.zhiyue.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dormevio.zhiyue.android.AppProvider;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.transform.ArticleContentTransform;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader;

/**
 * One receiver per process: instance and networkEnabled are read and written only while holding
 * lock.
 */
@SuppressWarnings({"NonThreadSafeLazyInitialization","StaticFieldLeak","StaticNonFinalField"})
@Deprecated
public class NetworkReceiver extends BroadcastReceiver {

    private static NetworkReceiver instance;

    // Stays true until setEnabled is first called.
    private static boolean networkEnabled = true;

    private static Object lock = new Object();

    private long createTime = System.currentTimeMillis();

    private final Context context;
    private final ZhiyueModel zhiyueModel;
    private final BitmapLoader bitmapLoader;
    private final ArticleContentTransform articleTransform;
    private final CardLink.ShowType showType;

    public NetworkReceiver(Context context, ZhiyueModel zhiyueModel, BitmapLoader bitmapLoader, ArticleContentTransform articleTransform, CardLink.ShowType showType) {
        this.context = context;
        this.zhiyueModel = zhiyueModel;
        this.bitmapLoader = bitmapLoader;
        this.articleTransform = articleTransform;
        this.showType = showType;
    }

    public static void register(final AppProvider app) {
        synchronized (lock) {
            // A second call while a receiver is registered only logs, so repeated calls register
            // once until unregister clears instance.
            if (instance == null) {
                ZhiyueModel zhiyueModel = app.getZhiyueModel();
                BitmapLoader bitmapLoader = app.getBitmapLoader();
                ArticleContentTransform articleTransform = app.getArticleContentTransform();
                CardLink.ShowType showType = app.getShowType();

                Log.i("NetworkReceiver", "register receiver android.net.conn.CONNECTIVITY_CHANGE");
                instance = new NetworkReceiver(app.getContext(), zhiyueModel, bitmapLoader, articleTransform, showType);
                IntentFilter networkIntentFilter = new IntentFilter();
                networkIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Priority 1000 places this receiver ahead of lower-priority receivers for the
                // same action when the broadcast is delivered in order.
                networkIntentFilter.setPriority(1000);
                app.getContext().registerReceiver(instance, networkIntentFilter);
            } else {
                Log.i("NetworkReceiver", "receiver all ready registed");
            }
        }
    }

    public static void unregister(Context context) {
        synchronized (lock) {
            if (instance != null) {
                // The receiver is removed from the context it was registered with; the context
                // parameter is not used. If that stored context were null, instance would stay set
                // and a later register would not register again.
                Context registeredContext = instance.getContext();
                if (registeredContext != null) {
                    registeredContext.unregisterReceiver(instance);
                    instance = null;
                }
            }
        }
    }

    public static void setEnabled(boolean enabled) {
        synchronized (lock) {
            networkEnabled = enabled;
            // Disabling only records the flag. Bitmap loading is turned back on only when enabling
            // while a receiver is registered, and nothing here turns it off.
            if (networkEnabled && instance != null) {
                instance.resumeLoading();
            }
        }
    }

    public void resumeLoading() {
        bitmapLoader.setLoadEnabled(true);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
