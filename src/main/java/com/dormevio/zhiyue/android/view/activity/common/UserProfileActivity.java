package com.dormevio.zhiyue.android.view.activity.common;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * A user's profile, which ActivityNavigator.openUserProfile opens; the code only opens it.
 */
public class UserProfileActivity extends TitledActivity {
    public static final String EXTRA_USER_ID = "userId";

    static void start(Activity activity, String userId) {
        activity.startActivity(new Intent(activity, UserProfileActivity.class).putExtra(EXTRA_USER_ID, userId));
    }
}
