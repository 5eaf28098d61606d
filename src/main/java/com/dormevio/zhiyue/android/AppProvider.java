/*
 * Declares the app-wide services that long-lived parts receive without depending on
 * ZhiyueApplication, which implements it. In that class getContext returns the application itself,
 * so the context lasts as long as the process, not a single screen.
 */
package com.dormevio.zhiyue.android;

import android.content.Context;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.transform.ArticleContentTransform;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader;

/**
 * What the app provides to the parts that live as long as it: its model, image loader, article
 * transform and show type, and its context.
 */
public interface AppProvider {
    ZhiyueModel getZhiyueModel();

    BitmapLoader getBitmapLoader();

    ArticleContentTransform getArticleContentTransform();

    CardLink.ShowType getShowType();

    Context getContext();
}
