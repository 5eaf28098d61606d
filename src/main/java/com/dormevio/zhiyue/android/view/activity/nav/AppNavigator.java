/*
 * Starts FixNavActivity with the app id under EXTRA_APP_ID. The key is public so that code reading
 * the extra can use the same constant.
 */
package com.dormevio.zhiyue.android.view.activity.nav;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;

/**
 * Opens the apps of a portal.
 */
public final class AppNavigator {
    public static final String EXTRA_APP_ID = "appId";

    private AppNavigator() {
    }

    /**
     * Opens the main screen of the app appId.
     */
    public static void openApp(Activity activity, String appId) {
        activity.startActivity(new Intent(activity, FixNavActivity.class).putExtra(EXTRA_APP_ID, appId));
    }
}
