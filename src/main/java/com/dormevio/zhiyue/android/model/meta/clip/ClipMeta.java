/*
 * A serializable clip description whose int type and sub are turned into enums by ordinal
 * position. getColumnType maps type through ColumnType.values() and returns null when it is out of
 * range; toSubType maps through SubType.values() and falls back to NONE. Adding, removing or
 * reordering enum constants therefore changes how stored ints are read.
 */
package com.dormevio.zhiyue.android.model.meta.clip;

import java.io.Serializable;

/**
 * A clip (column) of the app: id, name, column type, and the url and template plugin clips open.
 */
public class ClipMeta implements Serializable {

    /**
     * Kind of column. A clip's int type is the ordinal of its column type, so the order of the
     * constants is part of the data format; max stays last, and local menu entries use it.
     */
    public enum ColumnType {
        normal, article, feed, user, chatting, contrib, post, usercenter, setting, splitter,
        plugin, points, order, privated, search, qr, shareApp, publish, sp, servicearound,
        square, street, group, grab, subjectItem,
        max
    }

    /** What a clip holds besides its column type; a clip's int sub is the ordinal. */
    public enum SubType {
        NONE, PRODUCT, NEW_PRODUCT, GROUP
    }

    private String id;
    /** The id of what the clip opens (an sp clip's category), when it differs from its own. */
    private String itemId;
    private String name;
    private int type;
    private String url;
    private String template;
    private int sort;
    private int sub;
    /** Whether the clip belongs in the more list instead of the nav bar. */
    private boolean more;

    /**
     * The column type whose ordinal is this clip's type, or null when the type is out of range.
     */
    public ColumnType getColumnType() {
        ColumnType[] types = ColumnType.values();
        // For example, type 3 gives user, type 25 gives max, and 26 or -1 give null.
        return type >= 0 && type < types.length ? types[type] : null;
    }

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the raw int with no range check; a value out of range shows up only as null from
     * getColumnType.
     */
    public void setType(int type) {
        this.type = type;
    }

    public boolean isMore() {
        return more;
    }

    public String getUrl() {
        return url;
    }

    public String getTemplate() {
        return template;
    }

    public int getSort() {
        return sort;
    }

    public int getSub() {
        return sub;
    }

    /** The sub type whose ordinal is sub; NONE when it is out of range. */
    public static SubType toSubType(int sub) {
        SubType[] types = SubType.values();
        // For sub 0 the fallback returns NONE, the same value the array holds at 0; 2 gives
        // NEW_PRODUCT, while 4 or -1 give NONE.
        return sub > 0 && sub < types.length ? types[sub] : SubType.NONE;
    }
}
