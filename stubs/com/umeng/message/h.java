/*
 * Stand-in for the push SDK's agent, under the obfuscated names the app calls (h.da(context) and
 * akl(), which registers the device for pushes). It talks to no push server: akl() records the
 * registration of the context's package.
 */
package com.umeng.message;

import android.content.Context;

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
        registeredPackage = context.getPackageName();
    }

    /** The package registered for pushes, or null when none was. */
    public static String registered() {
        return registeredPackage;
    }
}
