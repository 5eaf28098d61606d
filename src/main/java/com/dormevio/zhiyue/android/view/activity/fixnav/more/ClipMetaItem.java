/*
 * Wraps one ClipMeta so adapter rows and click listeners can share it and read its column type
 * directly.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

public class ClipMetaItem {

    /**
     * Set once in the constructor; getColumnType dereferences it, so it must not be null.
     */
    final ClipMeta meta;

    public ClipMetaItem(ClipMeta meta) {
        this.meta = meta;
    }

    public ClipMeta.ColumnType getColumnType() {
        return meta.getColumnType();
    }

    public ClipMeta getMeta() {
        return meta;
    }
}
