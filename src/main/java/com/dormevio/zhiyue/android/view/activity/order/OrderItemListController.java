/*
 * Drives a pull-to-refresh, load-more list of orders. The constructor wires refresh and scroll
 * listeners onto the LoadMoreListView and starts the first load through ItemsLoader. LoadCallback
 * hands each result to the ItemsCallback, keeps the latest OrderItemMetas for the next page, and
 * sets the footer. updateFooter installs an OrderListLoadMoreListener while more pages remain,
 * which closes the loop for paging.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMetas;
import com.dormevio.zhiyue.android.view.task.ItemsLoader;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

public class OrderItemListController {
    public interface ItemsCallback {
        void onItems(OrderItemMetas orderItemMetas, boolean append);

        void onError(String error);
    }

    final ZhiyueModel zhiyueModel;
    final LoadMoreListView listView;
    final View progressView;

    final ItemsLoader loader;
    final ItemsCallback callback;
    /**
     * The latest page returned by the loader. OrderListLoadMoreListener passes it back to request
     * the next page. It is null until the first successful load.
     */
    OrderItemMetas itemMetas = null;
    /**
     * Optional. Without it, updateFooter cannot detect an empty list and chooses only between
     * no-more and load-more.
     */
    private OrderItemsAdapter adapter;

    public OrderItemListController(ZhiyueModel zhiyueModel,
                                   LoadMoreListView listView, View progressView, ItemsCallback callback) {
        this.zhiyueModel = zhiyueModel;
        this.listView = listView;
        this.progressView = progressView;
        this.loader = new ItemsLoader(zhiyueModel);
        this.callback = callback;

        listView.setOnRefreshListener(new OrderListRefreshListener(this));
        listView.setOnScrollListener(new OrderListScrollListener(this));
        // The first load is started before the constructor returns. setAdapter can only be called
        // afterwards.
        loadItems(false);
    }

    public void setAdapter(OrderItemsAdapter adapter) {
        this.adapter = adapter;
    }

    private void updateFooter(boolean hasMore) {
        // An empty list takes priority over hasMore. A new load-more listener is installed each
        // time more pages remain.
        if (adapter != null && adapter.getList().size() == 0) {
            listView.setNoData();
        } else if (!hasMore) {
            listView.setNoMoreData();
        } else {
            listView.setMore(new OrderListLoadMoreListener(this));
        }
    }

    public void loadItems(boolean resetPage) {
        // resetPage true asks the loader to start over, as pull-to-refresh does. The constructor
        // passes false.
        loader.loadOrderItems(new LoadCallback(), resetPage);
    }

    final boolean isLoadMoreActive() {
        return listView.isLoadingMore();
    }

    final boolean isRefreshing() {
        return listView.isRefreshing();
    }

    /**
     * Ends the refresh indicator only when one is showing. It runs after every load result and
     * from destroy.
     */
    private void cancelRefreshIfActive() {
        if (isRefreshing())
            listView.finishRefresh();
    }

    final void destroy() {
        cancelRefreshIfActive();
    }

    class LoadCallback implements ItemsLoader.Callback {

        @Override
        public void onBegin() {
            if (progressView != null)
                progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void handle(Exception e, OrderItemMetas data, int page, boolean hasMore) {
            if (e != null) {
                callback.onError(e.getMessage());
            } else {
                callback.onItems(data, page > 0);
                itemMetas = data;
                updateFooter(hasMore);
            }
            // Runs on success and on error, so a failed load also ends the refresh indicator and
            // hides the progress view.
            cancelRefreshIfActive();

            if (progressView != null)
                progressView.setVisibility(View.GONE);
        }
    }
}
