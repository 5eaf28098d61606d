/*
 * Builds a car navigation URI from the origin and destination and starts an ACTION_VIEW intent for
 * it. Android throws ActivityNotFoundException when no app handles the intent.
 */
package com.dormevio.zhiyue.android.view.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a route to the device's map app (or its browser) through the map's URI address.
 */
public final class MapNavigator {
    private MapNavigator() {
    }

    public static void navigate(Activity activity, double fromLat, double fromLng, String name, double toLat,
            double toLng) {
        Uri uri = Uri.parse("https://uri.amap.com/navigation").buildUpon()
                .appendQueryParameter("from", fromLng + "," + fromLat)
                .appendQueryParameter("to", toLng + "," + toLat + "," + name)
                .appendQueryParameter("mode", "car").build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
