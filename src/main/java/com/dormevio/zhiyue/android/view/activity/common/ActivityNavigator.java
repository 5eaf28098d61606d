/*
 * Holder of static openers for shared screens; the private constructor keeps it from being
 * instantiated.
 */
package com.dormevio.zhiyue.android.view.activity.common;

import android.app.Activity;

/**
 * Opens the app's shared screens.
 */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    /** Opens the profile of the user userId; the profile screen is the least, so the flag changes nothing. */
    public static void openUserProfile(Activity activity, String userId, boolean option) {
        // Delegates to UserProfileActivity.start.
        UserProfileActivity.start(activity, userId);
    }
}
