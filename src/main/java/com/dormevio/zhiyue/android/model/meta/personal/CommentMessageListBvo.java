/*
 * A page of PersonalMessage items plus a string cursor, with no accessors.
 */
package com.dormevio.zhiyue.android.model.meta.personal;

import java.util.List;

/**
 * One page of comments to the user; next is the cursor of the following page.
 */
public class CommentMessageListBvo {
    private List<PersonalMessage> items;
    private String next;
}
