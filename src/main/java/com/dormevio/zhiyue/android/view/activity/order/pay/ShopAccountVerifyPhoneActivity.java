/*
 * Only a launcher is defined: start uses startActivityForResult, so the caller gets the outcome in
 * its onActivityResult under the request code it passed.
 */
package com.dormevio.zhiyue.android.view.activity.order.pay;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The screen that verifies the user's phone; the code only opens it, for a result under
 * requestCode.
 */
public class ShopAccountVerifyPhoneActivity extends TitledActivity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ShopAccountVerifyPhoneActivity.class), requestCode);
    }
}
