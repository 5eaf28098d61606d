/*
 * Serializable map of a user's extra profile entries, from key to string value.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;
import java.util.Map;

/**
 * Extra profile entries of a user, by key.
 */
public class UserExtInfo implements Serializable {
    private Map<String, String> data;
}
