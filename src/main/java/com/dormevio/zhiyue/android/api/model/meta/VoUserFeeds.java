/*
 * One page of a user's mixed feed items with the cursor of the following page.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.util.List;

/**
 * One page of a user's feed; next is the cursor of the following page.
 */
public class VoUserFeeds {
    private List<MixFeedItemBvo> items;
    private String next;
}
