/*
 * Two int counters read through getters only; each stays 0 when not set.
 */
package com.dormevio.zhiyue.android.model.meta.personal;

/**
 * The signed-in user's new personal messages and comments, as the server counts them.
 */
public class UserMessageCount {
    private int message;
    private int comment;

    public int getMessage() {
        return message;
    }

    public int getComment() {
        return comment;
    }
}
