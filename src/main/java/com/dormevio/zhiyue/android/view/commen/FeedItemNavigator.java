/*
 * Records on the feed item where and at which position it was tapped, then opens its target. Only
 * article links start ArticleActivity with the link id; any other link type is only logged.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;

/**
 * Opens what a mixed feed item links to; the item keeps where (from) and at which position it
 * was tapped.
 */
public final class FeedItemNavigator {
    private FeedItemNavigator() {
    }

    public static void open(Activity activity, MixFeedItemBvo item, String from, int position) {
        item.setFrom(from);
        item.setPostion(position);
        // Comparing from the constant's value means a null link type falls to the log branch.
        if (LinkDefs.LinkType.article.getValue().equals(item.getLinkType())) {
            ArticleActivity.start(activity, item.getLinkId());
        } else {
            Log.d("FeedItemNavigator", "no screen for link " + item.getLinkType());
        }
    }
}
