/*
 * Opens a topic's post list, passing the subject id and the clip id as string extras under the two
 * keys below.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The posts of a topic (subject) of a clip; the code only opens it, so where it was opened from
 * changes nothing.
 */
public class TopicListActivity extends TitledActivity {
    public static final String EXTRA_SUBJECT_ID = "subjectId";
    public static final String EXTRA_CLIP_ID = "clipId";

    /**
     * The intent holds the subject and clip ids, and the screen opens on top of activity.
     */
    public static void start(Activity activity, String subjectId, String clipId, String from, int position) {
        activity.startActivity(new Intent(activity, TopicListActivity.class)
                .putExtra(EXTRA_SUBJECT_ID, subjectId).putExtra(EXTRA_CLIP_ID, clipId));
    }
}
