/*
 * Starts the phone binding screen for a result and lets the caller replace its title. start packs
 * the title and mode into extras, and onCreate applies a non-empty title.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The phone binding screen; the code only opens it, for a result under requestCode, with the
 * title to show (the screen's own when blank) and the mode ("bind").
 */
public class VipBindPhoneActivity extends TitledActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MODE = "mode";

    public static void start(Activity activity, int requestCode, String title, String mode) {
        // The result comes back to the calling activity's onActivityResult under requestCode.
        activity.startActivityForResult(new Intent(activity, VipBindPhoneActivity.class)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_MODE, mode), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A null or empty title leaves the title the screen would otherwise show.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        super.onCreate(savedInstanceState);
    }
}
