package com.dormevio.zhiyue.android.system;

import android.app.Activity;

/**
 * Access to the device's system services and the app's folders.
 */
public class SystemManagers {

    /**
     * Returns the height left for content on a screen of screenHeight pixels, that is, without
     * the status bar.
     */
    public static int getContentHeight(Activity activity, int screenHeight) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBar = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        return screenHeight - statusBar;
    }
}
