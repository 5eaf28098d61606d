/*
 * Starts the article screen from an activity, passing the article id and how it was reached as
 * extras.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;

/**
 * Opens content from a screen (not the root HomeLayoutType, the home's layout).
 */
public class HomeLayoutType {
    private final Activity activity;

    public HomeLayoutType(Activity activity) {
        this.activity = activity;
    }

    /** Opens the article in the article screen; push: reached from a push; action: what opened it. */
    public void openArticle(String articleId, boolean push, int action) {
        // The extras are the article id under ArticleActivity's key and the flags "push" and
        // "action", which the article screen can read.
        activity.startActivity(new Intent(activity, ArticleActivity.class)
                .putExtra(ArticleActivity.EXTRA_ARTICLE_ID, articleId).putExtra("push", push).putExtra("action", action));
    }
}
