/*
 * Serializable holder of a tabloid's id and title for one feed entry.
 */
package com.dormevio.zhiyue.android.view.activity.article.tabloid.bean;

import java.io.Serializable;

/**
 * A tabloid shown as a feed item.
 */
public class TabloidFeedBvo implements Serializable {
    private String id;
    private String title;
}
