/*
 * Lazily creates one process-wide SdkSingleton that holds the application context. On that first
 * call it also builds the a_2 field by loading class "com.umeng.message.a.a.a.a" reflectively and
 * invoking its Context constructor.
 */
package com.umeng.message.instance;

import android.content.Context;

import com.umeng.message.a.b.a_2;

public class SdkSingleton {
    private static final String TAG = SdkSingleton.class.getName();
    private static SdkSingleton instance = null;
    private Context appContext;
    private static a_2 backend;

    private SdkSingleton(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * 获取单例SDK实例。每次调用都返回同一实例(单例模式)
     */
    public synchronized static SdkSingleton getInstance(final Context context) {
        if (instance == null) {
            instance = new SdkSingleton(context.getApplicationContext());
            try {
                // Any failure to load or construct the class is printed and swallowed. backend
                // stays null while instance is already set, so the load is not attempted again.
                Class<?> c = Class.forName("com.umeng.message.a.a.a.a");
                // This constructor receives the context exactly as passed in, not its application
                // context.
                backend = (a_2) c.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }
}
