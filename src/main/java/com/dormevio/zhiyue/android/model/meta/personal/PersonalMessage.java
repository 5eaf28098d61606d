/*
 * Holds the sender's id and name, the text and a creation time as a long, with no accessors.
 */
package com.dormevio.zhiyue.android.model.meta.personal;

/**
 * One entry of the personal inbox: a comment or a message to the user.
 */
public class PersonalMessage {
    private String id;
    private String userId;
    private String name;
    private String text;
    private long createTime;
}
