/*
 * Builds the about screen and starts a SocialShareTask whose callback receives the screen. The
 * share button is looked up here but is given no listener in this class.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.task.SocialShareTask;

/**
 * The about screen: the app's name and a share button, which works once the share is loaded.
 */
public class AboutActivity extends FrameActivity {
    View shareButton;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initHeader and findViewById look up views inside
        // it.
        setContentView(R.layout.activity_about);
        initHeader();
        shareButton = findViewById(R.id.about_share);
        new SocialShareTask(new AboutShareCallback(this)).execute();
    }
}
