/*
 * Stand-in for the Umeng push SDK's backend, its push channel, which SdkSingleton loads by this
 * name. Started, it registers the device with the push server that the manifest's
 * UMENG_PUSH_SERVER meta-data names (the replacement server here): it posts the package and the
 * device id that the tracker gives through the SDK's HttpRequest, and counts its registration.
 */
package com.umeng.message.a.a.a;

import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.message.a.b.a_2;
import com.umeng.message.d_2;
import com.umeng.message.http.HttpRequest;
import com.umeng.message.http.SdkTracker;

import java.net.URLEncoder;

public class a implements a_2 {
    public a(Context context) throws Exception {
        d_2.cZ(context).registered();
        String server = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("UMENG_PUSH_SERVER");
        HttpRequest request = HttpRequest.post(server + "push/register").configureHostnameVerifier().acceptJson()
                .contentType("application/x-www-form-urlencoded", "UTF-8")
                .send("package=" + URLEncoder.encode(context.getPackageName(), "UTF-8")
                        + "&device=" + URLEncoder.encode(SdkTracker.query(context, "deviceId"), "UTF-8"));
        if (!request.ok()) {
            throw new IllegalStateException("push registration refused: " + request.body("UTF-8"));
        }
    }
}
