/*
 * Stand-in for the Umeng push SDK's message service base. No Umeng push server can be had: a
 * custom message that a test or the start hands to send() reaches the app's subclass, which the
 * SDK finds among the manifest's services, as the SDK would deliver it: in g(), with the message
 * as the "body" extra.
 */
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UmengMessageService extends Service {
    public abstract void g(Context context, Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void send(Context context, String custom) throws JSONException, ReflectiveOperationException {
        UmengMessageService service = (UmengMessageService) declared(context).getDeclaredConstructor().newInstance();
        service.attachBaseContext(context.getApplicationContext());
        service.onCreate();
        service.g(service, new Intent().putExtra("body", new JSONObject().put("custom", custom).toString()));
    }

    /** The app's service that messages are delivered to, as the manifest declares it; null when none is. */
    public static Class<?> declared(Context context) throws ClassNotFoundException {
        try {
            for (ServiceInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES).services) {
                if (UmengMessageService.class.isAssignableFrom(Class.forName(info.name))) {
                    return Class.forName(info.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }
}
