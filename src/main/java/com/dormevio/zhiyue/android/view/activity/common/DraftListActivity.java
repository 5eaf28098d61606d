package com.dormevio.zhiyue.android.view.activity.common;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The drafts screen, where a post starts; its list belongs to a later issue.
 */
public class DraftListActivity extends TitledActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DraftListActivity.class));
    }
}
