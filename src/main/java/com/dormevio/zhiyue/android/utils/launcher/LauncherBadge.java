/*
 * Sends one broadcast carrying the count, the package name and the launcher activity's class name,
 * so a launcher can put the number on the matching icon.
 */
package com.dormevio.zhiyue.android.utils.launcher;

import android.content.Context;
import android.content.Intent;

/**
 * The count on the app's launcher icon, sent as the badge broadcast that launchers take.
 */
public final class LauncherBadge {
    static final String ACTION = "android.intent.action.BADGE_COUNT_UPDATE";

    private LauncherBadge() {
    }

    /** Shows count on the icon of the app's launcher screen; 0 clears it. */
    public static void setCount(Context context, int count) {
        // Null when the package has no launcher activity; the class-name extra is then sent as
        // null.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        context.sendBroadcast(new Intent(ACTION)
                .putExtra("badge_count", count)
                .putExtra("badge_count_package_name", context.getPackageName())
                .putExtra("badge_count_class_name", launch == null ? null : launch.getComponent().getClassName()));
    }
}
