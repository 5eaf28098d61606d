/*
 * Serializable counts of a user's articles, comments, likes and followers, all ints that default
 * to 0.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

/**
 * Counts of the user's articles, comments, likes and followers.
 */
public class VoUserStat implements Serializable {
    private int articles;
    private int comments;
    private int likes;
    private int followers;
}
