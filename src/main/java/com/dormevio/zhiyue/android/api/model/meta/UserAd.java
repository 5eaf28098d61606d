/*
 * Serializable title, link and image id of the page that a user's share opens.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

/**
 * The page a user's share opens.
 */
public class UserAd implements Serializable {
    private String title;
    private String url;
    private String imageId;
}
