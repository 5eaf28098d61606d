/*
 * Load-more listener for the remaining list screen: it starts the next page only when the list is
 * neither loading more nor refreshing, and returns whether it did.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class LoadMoreHandler implements LoadMoreListView.LoadMoreListener {
	final RemainingListActivity activity;

	LoadMoreHandler(RemainingListActivity a_activity) {
		this.activity = a_activity;
	}

	@Override
	public boolean onLoadMore() {
		if (!activity.listView.isLoadingMore() && !activity.listView.isRefreshing()) {
			activity.loadMore();
			return true;
		}
		return false;
	}
}
