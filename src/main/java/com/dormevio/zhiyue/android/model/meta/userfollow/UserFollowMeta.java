/*
 * Holds a followed user's id, name and avatar, with no accessors in this class.
 */
package com.dormevio.zhiyue.android.model.meta.userfollow;

/**
 * One user in a follow list.
 */
public class UserFollowMeta {
    private String userId;
    private String name;
    private String avatar;
}
