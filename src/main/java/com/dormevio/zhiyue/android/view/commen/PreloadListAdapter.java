/*
 * Adds preloading and per-item layouts to the paged adapter. getView inflates the layout that
 * getItemLayoutId names and caches a holder from createViewHolder. onScroll calls the preload
 * listener once the last visible row is within PRELOAD_ROWS of the end. Delivering any page hides
 * the process bar.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.List;

/**
 * A paged list adapter whose rows take their layout from their item, and which asks for the next
 * page when the list is scrolled near its end, before the footer shows. The process bar shows
 * until the first page is in.
 */
public abstract class PreloadListAdapter extends BaseLoadMoreAdapter implements AbsListView.OnScrollListener {
    /** How near the end, in rows, the next page is asked for. */
    static final int PRELOAD_ROWS = 2;

    /** Loads the next page ahead. */
    public interface PreloadListener {
        void onPreload();
    }

    private final View processBar;
    private final PreloadListener preloadListener;

    protected PreloadListAdapter(Activity activity, LoadMoreListView listView, View processBar,
            OnLoadMoreListener loadMoreListener, PreloadListener preloadListener) {
        super(activity, listView, loadMoreListener);
        this.processBar = processBar;
        this.preloadListener = preloadListener;
    }

    protected abstract int getItemLayoutId(Object item);

    public abstract ViewHolder createViewHolder(View view, int layoutId);

    @Override
    public void setItems(List<?> page, boolean append, boolean more) {
        // Hidden on every page, an empty one included.
        processBar.setVisibility(View.GONE);
        super.setItems(page, append, more);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        int layoutId = getItemLayoutId(item);
        View view = convertView;
        // The layout id is stored under itself as a keyed tag. A recycled row inflated from
        // another layout fails the check and is replaced rather than rebound.
        if (view == null || !Integer.valueOf(layoutId).equals(view.getTag(layoutId))) {
            view = activity.getLayoutInflater().inflate(layoutId, parent, false);
            view.setTag(layoutId, layoutId);
            view.setTag(createViewHolder(view, layoutId));
        }
        ((ViewHolder) view.getTag()).bind(item, position);
        return view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This fires on every scroll event near the end, so the listener must ignore repeats.
        // totalItemCount counts header and footer rows too: with 20 rows, first 15 and 3 visible,
        // 18 >= 18 and a preload runs.
        if (preloadListener != null && getCount() > 0 && visibleItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount - PRELOAD_ROWS) {
            preloadListener.onPreload();
        }
    }
}
