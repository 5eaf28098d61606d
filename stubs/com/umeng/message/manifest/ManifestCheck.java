/*
 * Stand-in for the Umeng push SDK's manifest check, which the SDK runs on the main thread once
 * the app registers: it warns by toast of what the app's manifest lacks for this stand-in (the
 * INTERNET permission that registration needs, a service that messages are delivered to), then
 * checks that both the app and its push channel registered.
 */
package com.umeng.message.manifest;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.UmengMessageService;

public final class ManifestCheck implements Runnable {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ManifestCheck(Context context) {
        this.context = context;
    }

    /** Runs the check on the main thread. */
    public void post() {
        handler.post(this);
    }

    @Override
    public void run() {
        try {
            context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return; // the app is no longer installed: there is nothing to check
        }
        if (context.getPackageManager().checkPermission(Manifest.permission.INTERNET, context.getPackageName())
                != PackageManager.PERMISSION_GRANTED) {
            handler.post(new PermissionToast(context));
        }
        try {
            if (UmengMessageService.declared(context) == null) {
                handler.post(new IntentServiceToast(context));
            }
        } catch (ClassNotFoundException e) {
            handler.post(new IntentServiceToast(context));
        }
        handler.post(new RegisterCheckTask(context, handler));
    }
}
