/*
 * Holds the app's model in one static field, which ClipMenuHost reads when it builds its menu.
 */
package com.dormevio.zhiyue.android.servicesetup;

import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * The app's model for the service setup's listeners; the application sets it when it creates it.
 */
public final class AppHolder {
    public static ZhiyueModel zhiyueModel;

    private AppHolder() {
    }
}
