package com.dormevio.zhiyue.android.model.manager;

/**
 * The article store that the clip item managers share; they keep their articles in their CardLink.
 */
public class ArticleManager {
}
