/*
 * Serializable id and name of the clip an article belongs to, with no accessors.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

/**
 * The clip (column) a commented or liked article belongs to.
 */
public class ClipInfo implements Serializable {
    private String id;
    private String name;
}
