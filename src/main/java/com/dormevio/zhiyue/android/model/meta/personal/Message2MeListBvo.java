/*
 * The same shape as the comment page: PersonalMessage items and a string cursor, with no
 * accessors.
 */
package com.dormevio.zhiyue.android.model.meta.personal;

import java.util.List;

/**
 * One page of messages to the user; next is the cursor of the following page.
 */
public class Message2MeListBvo {
    private List<PersonalMessage> items;
    private String next;
}
