/* Stand-in for the tracker SDK's factory: a client for the context; the app id is not checked. */
package com.tracker.sdk.core.api;

import android.content.Context;

public final class TrackerFactory {
    private TrackerFactory() {
    }

    public static Tracker create(Context context, String appId) {
        return new Tracker(context);
    }
}
