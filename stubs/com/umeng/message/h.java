/*
 * Stand-in for the push SDK's agent, under the obfuscated names the app calls (h.da(context) and
 * akl(), which registers the device for pushes): akl() starts the SDK (SdkSingleton, whose
 * backend registers the device with the push server stand-in), records the registration of the
 * context's package and runs the SDK's manifest check.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.instance.SdkSingleton;
import com.umeng.message.manifest.ManifestCheck;

public final class h {
    private static String registeredPackage;

    private final Context context;

    private h(Context context) {
        this.context = context;
    }

    public static h da(Context context) {
        return new h(context);
    }

    public void akl() {
        SdkSingleton.getInstance(context);
        d_2.cZ(context).registered();
        registeredPackage = context.getPackageName();
        new ManifestCheck(context).post();
    }

    /** The package registered for pushes, or null when none was. */
    public static String registered() {
        return registeredPackage;
    }
}
