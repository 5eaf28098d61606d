/*
 * Two fields read through getters only; hasMore returns the more flag, so it is false when the
 * flag was never set.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

/**
 * Where a page of a paged list stands: its index and whether more pages follow.
 */
public class PageMeta {
    private int cur_page;
    private boolean more;

    public int getCur_page() {
        return cur_page;
    }

    public boolean hasMore() {
        return more;
    }
}
