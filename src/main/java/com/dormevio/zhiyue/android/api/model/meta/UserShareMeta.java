/*
 * Serializable title, icon and link that a user's share to friends carries.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

/**
 * Icon, title and link used when the user shares to friends.
 */
public class UserShareMeta implements Serializable {
    private String title;
    private String icon;
    private String url;
}
