/*
 * Only a launcher is defined. It starts the rename screen for a result and passes the current name
 * and an int mode under the two extra keys.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The screen where a user picks a nickname; it opens with the current name.
 */
public class VipInfoRenameActivity extends TitledActivity {
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_MODE = "mode";

    /**
     * The outcome comes back to the caller's onActivityResult under requestCode. The mode travels
     * as an int extra, so whoever reads it must read it as an int.
     */
    public static void start(Activity activity, String name, int mode, int requestCode) {
        Intent intent = new Intent(activity, VipInfoRenameActivity.class)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_MODE, mode);
        activity.startActivityForResult(intent, requestCode);
    }
}
