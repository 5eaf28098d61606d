/*
 * Serializable pair of a feed id and a position; the position is a primitive, so an absent value
 * reads as 0.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

/**
 * Feed id and position of a first-level feed item.
 */
public class FeedInfoBvo implements Serializable {
    private String feedId;
    private int position;

    public String getFeedId() {
        return feedId;
    }

    public int getPosition() {
        return position;
    }
}
