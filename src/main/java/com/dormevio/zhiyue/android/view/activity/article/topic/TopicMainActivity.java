/*
 * Opens a topic clip's screen with its clip id, name and sort order as extras, and titles the
 * screen with the name.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * A topic clip's screen, titled with the clip's name.
 */
public class TopicMainActivity extends TitledActivity {
    public static final String EXTRA_CLIP_ID = "clipId";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_SORT = "sort";

    public static void launch(Context context, String clipId, String name, int sort) {
        // Accepts any Context; sort travels as an int extra next to the two strings.
        context.startActivity(new Intent(context, TopicMainActivity.class)
                .putExtra(EXTRA_CLIP_ID, clipId).putExtra(EXTRA_NAME, name).putExtra(EXTRA_SORT, sort));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the title is in place before the base class's setup runs.
        setTitle(getIntent().getStringExtra(EXTRA_NAME));
        super.onCreate(savedInstanceState);
    }
}
