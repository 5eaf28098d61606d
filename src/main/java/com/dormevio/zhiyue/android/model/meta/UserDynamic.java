/*
 * A serializable value holder for one user's dynamic: user id, display name and text.
 */
package com.dormevio.zhiyue.android.model.meta;

import java.io.Serializable;

/**
 * A user dynamic (an activity entry of one user) shown as a userDynamic feed item.
 */
public class UserDynamic implements Serializable {
    private String userId;
    private String name;
    private String text;
}
