package com.dormevio.zhiyue.android.model.transform;

/**
 * How the article screens transform an article's content; the app hands its one transform to
 * whoever needs it (AppProvider).
 */
public class ArticleContentTransform {
}
