package com.dormevio.zhiyue.android.model.meta.message;

/**
 * One system message.
 */
public class Message {
    private String id;
    private String type;
    private String text;
}
