/*
 * all holds whole ClipMeta objects while applied holds only ids, so to tell whether a clip is
 * applied, its getId is matched against applied.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

import java.util.List;

/**
 * The shop's clips a product can be shown in, and the ids of those it is applied to.
 */
public class ProductListClipsMeta {
    private List<ClipMeta> all;
    private List<String> applied;

    public List<ClipMeta> getAll() {
        return all;
    }

    public List<String> getApplied() {
        return applied;
    }
}
