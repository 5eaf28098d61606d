package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * The square's search screen; its search belongs to a later issue.
 */
public class SquareSearchActivity extends TitledActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SquareSearchActivity.class));
    }
}
