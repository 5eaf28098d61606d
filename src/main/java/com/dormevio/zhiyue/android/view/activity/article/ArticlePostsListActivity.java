/*
 * Starts the screen of a user's friends' posts from a calling activity, handing it the user id and
 * the date as string extras under the two keys below.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The posts of the user's friends since a date; the code only opens it.
 */
public class ArticlePostsListActivity extends TitledActivity {
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_UPDATE_DATE = "updateDate";

    /**
     * The intent carries userId and updateDate, and the screen opens on top of activity.
     */
    public static void start(Activity activity, String userId, String updateDate, String count) {
        activity.startActivity(new Intent(activity, ArticlePostsListActivity.class)
                .putExtra(EXTRA_USER_ID, userId).putExtra(EXTRA_UPDATE_DATE, updateDate));
    }
}
