/*
 * Extends the pull-to-refresh list with a footer row that drives paging. setMore, setNoMoreData
 * and setNoData decide which listener is armed and what the footer says. loadMore runs the armed
 * listener at most once until the load is reported done, and onLoadMoreComplete or any of the
 * setters clears that busy flag. Scrolling to the last row and tapping the footer both go through
 * loadMore.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A pull-to-refresh list with a footer that loads the next page. setMore arms the footer with a
 * listener, which runs when the list is scrolled to its last row or the footer is tapped;
 * setNoMoreData and setNoData tell in the footer why nothing more comes.
 */
public class LoadMoreListView extends PullToRefreshListView {

    /** Loads the next page. */
    public interface LoadMoreListener {
        /** Starts loading the next page; true when a load started. */
        boolean onLoadMore();
    }

    /** Told of the list's scrolling (setOnScrollListener). */
    public interface ScrollStateListener extends AbsListView.OnScrollListener {
    }

    private TextView footer;
    private LoadMoreListener loadMoreListener;
    /**
     * True from a started load until onLoadMoreComplete or one of the setters runs.
     */
    private boolean loadingMore;

    public LoadMoreListView(Context context) {
        super(context);
        addFooter(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addFooter(context);
    }

    private void addFooter(Context context) {
        footer = (TextView) LayoutInflater.from(context).inflate(R.layout.load_more_footer, getRefreshableView(), false);
        // Hidden until a setter gives it text, so a list with no state set shows no footer.
        footer.setVisibility(View.GONE);
        footer.setOnClickListener(v -> loadMore());
        // Added as not selectable, so list selection and item clicks skip it; taps reach it
        // through its own click listener.
        getRefreshableView().addFooterView(footer, null, false);
        setOnLastItemVisibleListener(this::loadMore);
    }

    private void showFooter(int textRes) {
        footer.setText(textRes);
        footer.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the next page when more is armed and no page is loading.
     */
    void loadMore() {
        // A listener that returns false leaves the flag and the footer unchanged, so the next
        // trigger tries again.
        if (loadMoreListener != null && !loadingMore && loadMoreListener.onLoadMore()) {
            loadingMore = true;
            showFooter(R.string.load_more_loading);
        }
    }

    /**
     * More pages follow: the listener loads the next one.
     */
    public void setMore(LoadMoreListener listener) {
        loadMoreListener = listener;
        // Clears the flag, so a new page delivered through setMore re-enables loading without
        // onLoadMoreComplete.
        loadingMore = false;
        showFooter(R.string.load_more);
    }

    /** The list is complete. */
    public void setNoMoreData() {
        loadMoreListener = null;
        loadingMore = false;
        showFooter(R.string.load_more_none);
    }

    /** The list is empty. */
    public void setNoData() {
        loadMoreListener = null;
        loadingMore = false;
        showFooter(R.string.load_more_empty);
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** The page that loadMore started has come; more can be loaded again while armed. */
    public void onLoadMoreComplete() {
        loadingMore = false;
        // With no listener armed, the footer keeps its complete or empty text.
        if (loadMoreListener != null) {
            showFooter(R.string.load_more);
        }
    }

    /** Closes the refresh header. */
    public void finishRefresh() {
        onRefreshComplete();
    }
}
