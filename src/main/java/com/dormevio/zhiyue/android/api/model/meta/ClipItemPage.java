/*
 * One page of liked clip articles with the offset of the next page, plus the layouts a clip page
 * can be asked for.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.util.List;

/**
 * One page of liked clip items; next is the offset of the following page.
 */
public class ClipItemPage {
    private List<VoArticleDetail> items;
    private String next;

    /** The layout a clip's page is asked for in. */
    public enum ClipType {
        NORMAL, GRID, SPTOPIC
    }
}
