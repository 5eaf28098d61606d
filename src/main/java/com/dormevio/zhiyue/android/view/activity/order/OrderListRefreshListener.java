/*
 * Handles pull-to-refresh on the order list by reloading from the first page.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
final OrderItemListController owner;
OrderListRefreshListener(OrderItemListController owner) {this.owner = owner;}

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // If a load-more is in flight, no reload starts and destroy ends the refresh indicator at
        // once.
        if (!owner.isLoadMoreActive()) {
            owner.loadItems(true);
        } else {
            owner.destroy();
        }
    }
}
