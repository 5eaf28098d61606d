/*
 * Tells whether the device runs MIUI by reading its build properties.
 */
package com.dormevio.zhiyue.android.utils;

import com.umeng.message.http.BuildProperties;

import java.io.IOException;

/**
 * What the device is.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** Whether the device runs MIUI, as its build properties say; false when they can't be read. */
    public static boolean isMiui() {
        try {
            // A present MIUI version-name property is taken to mean MIUI; if it is missing, the
            // answer is false.
            return BuildProperties.load().getProperty("ro.miui.ui.version.name") != null;
        } catch (IOException e) {
            return false;
        }
    }
}
