/*
 * Starts loading the next page of orders when the list reaches its load-more footer. It passes the
 * controller's last page data to the loader.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class OrderListLoadMoreListener implements LoadMoreListView.LoadMoreListener {
final OrderItemListController owner;
OrderListLoadMoreListener(OrderItemListController owner) {this.owner = owner;}

    @Override
    public boolean onLoadMore() {
        // Returns false without loading while a load-more or refresh is running, so this listener
        // never starts a second concurrent load.
        if (!owner.isLoadMoreActive() && !owner.isRefreshing()) {
            owner.loader.loadMoreOrderItems(owner.itemMetas, owner.new LoadCallback());

            return true;
        }

        return false;
    }
}
