/*
 * Serializable pair of admin page links, one for managing and one for reviewing.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

/**
 * Admin page links of the signed-in user.
 */
public class UserMeAdminUrls implements Serializable {
    private String manage;
    private String review;
}
