package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.TitledActivity;

/**
 * The article screen, which the app's article openers start with the article's id.
 */
public class ArticleActivity extends TitledActivity {
    public static final String EXTRA_ARTICLE_ID = "articleId";

    public static void start(Activity activity, String articleId) {
        activity.startActivity(new Intent(activity, ArticleActivity.class).putExtra(EXTRA_ARTICLE_ID, articleId));
    }
}
