/*
 * Pauses Glide image requests while the order list is flung or dragged, and resumes them once
 * scrolling stops. Per-item scroll callbacks are left empty.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class OrderListScrollListener implements LoadMoreListView.ScrollStateListener {
final OrderItemListController owner;
OrderListScrollListener(OrderItemListController owner) {this.owner = owner;}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            // The list view's context must be an Activity, or this cast throws ClassCastException.
            // Flinging and touch-scrolling share this pause.
            Glide.with((Activity) owner.listView.getContext()).pauseRequests();
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            // Idle resumes the requests paused above, so images held back during the scroll start
            // loading.
            Glide.with((Activity) owner.listView.getContext()).resumeRequests();
            break;
        }
    }
}
