/*
 * Keeps one growing list of items across pages and drives the list view's footer from each page.
 * setItems replaces or extends the list, then arms the footer with the load-more listener or marks
 * the list empty or complete, and refreshes the rows. Subclasses supply getView.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose items come in pages: each page is added after the ones shown, and the
 * list's footer loads the next one while more follow.
 */
public abstract class BaseLoadMoreAdapter extends BaseAdapter {

    /** Loads the next page when the list's footer asks. */
    public interface OnLoadMoreListener extends LoadMoreListView.LoadMoreListener {
    }

    /** Shows an item in the view of its row. */
    public interface ViewHolder {
        void bind(Object item, int position);
    }

    protected final Activity activity;
    protected final LoadMoreListView listView;
    private final OnLoadMoreListener loadMoreListener;
    /**
     * All pages shown so far, in arrival order; row positions index into this list.
     */
    private final List<Object> items = new ArrayList<Object>();

    protected BaseLoadMoreAdapter(Activity activity, LoadMoreListView listView, OnLoadMoreListener loadMoreListener) {
        this.activity = activity;
        this.listView = listView;
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Shows a page: after the items shown when append, else in their place; more tells whether
     * pages follow.
     */
    public void setItems(List<?> page, boolean append, boolean more) {
        // A non-append call starts over, so a reload drops the old pages.
        if (!append) {
            items.clear();
        }
        items.addAll(page);
        // more wins over emptiness: an empty page with more still arms the footer, and only with
        // no more does an empty list get the no-data footer.
        if (more) {
            listView.setMore(loadMoreListener);
        } else if (items.isEmpty()) {
            listView.setNoData();
        } else {
            listView.setNoMoreData();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
