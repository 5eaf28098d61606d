/*
 * Serializable ad entry with an id, title, image id and link, none of which has a getter here.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

/**
 * An ad shown as a feed item.
 */
public class FeedAdMeta implements Serializable {
    private String id;
    private String title;
    private String imageId;
    private String url;
}
