/*
 * Opens article screens from an activity through ArticleActivity's static starters. The screen is
 * started from the activity given to the constructor.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;

/**
 * Opens articles from a screen.
 */
public class ArticleOperator {
    private final Activity activity;

    public ArticleOperator(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the article screen of articleId; there is one article screen, so the openers' other
     * arguments change nothing.
     */
    public void openArticle(String articleId, boolean comment, int from) {
        // Only the article id reaches the screen.
        ArticleActivity.start(activity, articleId);
    }

    /** Opens the tabloid's article tabloidItemId, which shows the article articleId. */
    public void openTabloidArticle(String tabloidItemId, String articleId) {
        ArticleActivity.startTabloidArticle(activity, tabloidItemId);
    }
}
