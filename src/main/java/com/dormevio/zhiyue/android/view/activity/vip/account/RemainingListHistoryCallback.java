/*
 * Appends each loaded page of account history to the list screen. The base callback runs first.
 * The items are added, the next cursor is saved, and the adapter is refreshed. The load-more state
 * is closed unless a refresh is in progress.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import com.dormevio.zhiyue.android.model.meta.AccountHistory;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ListLoadCallback;

class RemainingListHistoryCallback extends ListLoadCallback {
	final RemainingListActivity activity;

	RemainingListHistoryCallback(RemainingListActivity a_activity, boolean refresh) {
		super(refresh);
		this.activity = a_activity;
	}

	@Override
	public void onLoaded(Object data) {
		appendHistory((AccountHistory) data);
	}

	public void appendHistory(AccountHistory accountHistory) {
		super.onLoaded(accountHistory);

		// A missing or empty page leaves the list, the cursor and hasMore as they were.
		if (accountHistory != null && accountHistory.getItems() != null
				&& accountHistory.getItems().size() > 0) {
			activity.list.addAll(accountHistory.getItems());

			activity.nextCursor = accountHistory.getNext();
			activity.adapter.notifyDataSetChanged();
			// A next cursor of "-1" marks the last page; e.g. "-1" gives setHasMore(false), and
			// any other value, null included, gives true.
			if (StringUtils.equals(activity.nextCursor, "-1"))
				activity.setHasMore(false);
			else {
				activity.setHasMore(true);
			}
		}

		if (!activity.listView.isRefreshing()) {
			activity.listView.onLoadMoreComplete();
		}
	}
}
