/*
 * One service-account message with its sender, text and creation time, carrying the cursor that
 * the next list request passes on.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/**
 * One service-account chat message; next is the cursor the following call passes on.
 */
public class MpMessageBvo {
    private String id;
    private String userId;
    private String text;
    private long createTime;
    private String next;
}
