package com.dormevio.zhiyue.android;

import android.app.Application;

/**
 * The application: holds the app's shared state.
 */
public class ZhiyueApplication extends Application {
    public static ZhiyueApplication instance;

    public static ZhiyueApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
