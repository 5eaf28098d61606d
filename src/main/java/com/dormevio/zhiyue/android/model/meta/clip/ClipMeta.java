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

    private String id;
    private String name;
    private int type;
    private String url;
    private String template;

    /**
     * The column type whose ordinal is this clip's type, or null when the type is out of range.
     */
    public ColumnType getColumnType() {
        ColumnType[] types = ColumnType.values();
        return type >= 0 && type < types.length ? types[type] : null;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getTemplate() {
        return template;
    }
}
