/*
 * Creates a new Tracker through TrackerFactory with a fixed app id on every query call, enables
 * it, and returns what its query gives for the method string. Nothing is cached between calls.
 */
package com.umeng.message.http;

import android.content.Context;

import com.tracker.sdk.core.api.Tracker;
import com.tracker.sdk.core.api.TrackerFactory;

public class SdkTracker {

    private static Tracker createClient(final Context context){
        Tracker tracker = TrackerFactory.create(context, "YOUR_APP_ID");
        tracker.setEnabled(true);
        return tracker;
    }

    public static String query(final Context context, final String method){
        return createClient(context).query(method);
    }

}
