/*
 * Serializable tag holder with an id and a name, kept in a CardLink's tagInfos.
 */
package com.dormevio.zhiyue.android.model.meta.card;

import java.io.Serializable;

/**
 * A tag a clip's items can be filtered by.
 */
public class TagInfo implements Serializable {
    private String id;
    private String name;
}
