/*
 * Starts the next goods page only when the adapter is not loading and the activity is not
 * refreshing. It returns true when a load was started and false when the request was dropped.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class SecondGoodsLoadMoreListener implements LoadMoreListView.LoadMoreListener {
	final SecondGoodsListActivity.GoodsAdapter adapter;

	SecondGoodsLoadMoreListener(SecondGoodsListActivity.GoodsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLoadMore() {
		if (!adapter.isLoading() && !adapter.activity.isRefreshing()) {
			adapter.activity.loadGoods(false);
			return true;
		}
		return false;
	}
}
