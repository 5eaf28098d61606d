/*
 * Serializable comment with its author id, text and creation time; only the text has a getter.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

/**
 * A comment carried by comment and agreeComment feed items.
 */
public class CommentBvo implements Serializable {
    private String id;
    private String userId;
    private String text;
    private long createTime;

    public String getText() {
        return text;
    }
}
