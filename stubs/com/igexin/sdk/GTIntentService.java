/*
 * Stand-in for the Getui push SDK's service base. The SDK delivers to the app's subclass, which
 * create() finds among the manifest's services and starts as the system would.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveClientId(Context context, String clientId);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The service is built by reflection and onCreate is called directly, not started by the
     * system as Getui does, so onStartCommand never runs.
     */
    static GTIntentService create(Context context) {
        try {
            for (ServiceInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES).services) {
                Class<?> type = Class.forName(info.name);
                if (GTIntentService.class.isAssignableFrom(type)) {
                    GTIntentService service = (GTIntentService) type.getDeclaredConstructor().newInstance();
                    service.attachBaseContext(context.getApplicationContext());
                    service.onCreate();
                    return service;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no GTIntentService in the manifest");
    }
}
