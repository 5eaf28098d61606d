/*
 * Opens a clip's screen with its id and name as string extras and uses the name as the screen
 * title.
 */
package com.dormevio.zhiyue.android.view.activity.clip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * A clip's screen, titled with the clip's name.
 */
public class ClipActivity extends TitledActivity {
    public static final String EXTRA_CLIP_ID = "clipId";
    public static final String EXTRA_NAME = "name";

    public static void start(Activity activity, String clipId, String name) {
        activity.startActivity(new Intent(activity, ClipActivity.class)
                .putExtra(EXTRA_CLIP_ID, clipId).putExtra(EXTRA_NAME, name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the title is in place before the base class's setup runs.
        // A launch without the name extra gives a null title.
        setTitle(getIntent().getStringExtra(EXTRA_NAME));
        super.onCreate(savedInstanceState);
    }
}
