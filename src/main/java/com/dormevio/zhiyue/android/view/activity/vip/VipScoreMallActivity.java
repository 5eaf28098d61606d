/*
 * Only a launcher is defined. It opens the screen with a plain intent and no extras, and it
 * expects no result.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The score mall; the code only opens it.
 */
public class VipScoreMallActivity extends TitledActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VipScoreMallActivity.class));
    }
}
