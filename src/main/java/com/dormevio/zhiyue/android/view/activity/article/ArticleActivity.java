package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.navigation.helper.ArticleNavigationListener;

/**
 * The article screen, which the app's article openers start with the article's id. Its frame
 * lists the other articles of the clip, which open in turn.
 */
public class ArticleActivity extends FrameActivity {
    public static final String EXTRA_ARTICLE_ID = "articleId";

    public static void start(Activity activity, String articleId) {
        activity.startActivity(new Intent(activity, ArticleActivity.class).putExtra(EXTRA_ARTICLE_ID, articleId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        initHeader();
        new ArticleActivityFrame(this, (ViewGroup) findViewById(R.id.article_related),
                getIntent().getStringExtra(EXTRA_ARTICLE_ID), new ArticleNavigationListener(this));
    }
}
