/*
 * Holds the items of one follow-list page, with no accessors in this class.
 */
package com.dormevio.zhiyue.android.model.meta.userfollow;

import java.util.List;

/**
 * One page of a user's follow list.
 */
public class UserFollowMetaList {
    private List<UserFollowMeta> items;
}
