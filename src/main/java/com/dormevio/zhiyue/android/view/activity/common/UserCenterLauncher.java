/*
 * Static helper that starts UserCenterActivity with the given title under its EXTRA_TITLE key.
 */
package com.dormevio.zhiyue.android.view.activity.common;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.navigation.context.NavigationContext;

/**
 * Opens the user centre, titled with the title given (its own when blank).
 */
public final class UserCenterLauncher {
    private UserCenterLauncher() {
    }

    public static void start(Activity activity, String title, NavigationContext from) {
        // The title travels as a string extra, which the activity checks with TextUtils.isEmpty.
        activity.startActivity(new Intent(activity, UserCenterActivity.class)
                .putExtra(UserCenterActivity.EXTRA_TITLE, title));
    }
}
