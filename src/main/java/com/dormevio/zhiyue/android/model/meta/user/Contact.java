/*
 * Holds a user's id, name and phone, of which only the user id has a getter.
 */
package com.dormevio.zhiyue.android.model.meta.user;

/**
 * Contact details of a user.
 */
public class Contact {
    private String userId;
    private String name;
    private String phone;

    public String getUserId() {
        return userId;
    }
}
