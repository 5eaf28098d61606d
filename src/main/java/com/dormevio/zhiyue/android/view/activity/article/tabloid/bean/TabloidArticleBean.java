package com.dormevio.zhiyue.android.view.activity.article.tabloid.bean;

import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;

/**
 * An article of a tabloid.
 */
public class TabloidArticleBean extends VoArticleDetail {
}
