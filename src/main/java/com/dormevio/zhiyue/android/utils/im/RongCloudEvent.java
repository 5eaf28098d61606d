/*
 * Keeps one listener object in a static field and registers it with RongIM as the connection
 * status listener. Every status change is written to the debug log.
 */
package com.dormevio.zhiyue.android.utils.im;

import android.content.Context;

import com.dormevio.zhiyue.android.utils.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The IM's event hooks: the listener of the connection's status, set once connected, which logs
 * each change.
 */
public class RongCloudEvent implements RongIMClient.ConnectionStatusListener {
    private static RongCloudEvent instance;

    public static void init(Context context) {
        // Always replaces the instance; the context is not used.
        instance = new RongCloudEvent();
    }

    public static RongCloudEvent getInstance() {
        // Created lazily when init has not run.
        if (instance == null) {
            instance = new RongCloudEvent();
        }
        return instance;
    }

    public void setConnectedListener() {
        RongIM.setConnectionStatusListener(this);
    }

    @Override
    public void onChanged(ConnectionStatus status) {
        Log.d("RongCloudEvent", "connection " + status);
    }
}
