/*
 * Applies a loaded page of account history to the remaining-balance list screen: it replaces the
 * shown list, stores the next cursor and ends the pull-to-refresh state.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import com.dormevio.zhiyue.android.model.meta.AccountHistory;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ListLoadCallback;

class RemainingHistoryCallback extends ListLoadCallback {
    final RemainingListActivity activity;

    RemainingHistoryCallback(RemainingListActivity activity, boolean onlyRefresh) {
        super(onlyRefresh);
        this.activity = activity;
    }

    @Override
    public void onLoaded(Object o) {
        // The loader hands over an untyped result, which must be an AccountHistory or null.
        handleHistory((AccountHistory) o);
    }

    public void handleHistory(AccountHistory accountHistory) {
        super.onLoaded(accountHistory);

        if (accountHistory == null || accountHistory.getItems() == null) {
            // A result that carries an error keeps the current list and only shows the error text;
            // with no result at all, the cursor resets to "0" and the list empties.
            if (accountHistory != null && accountHistory.getE() != null) {
                ToastUtils.showTextToast(activity, accountHistory.getE().toString());
            } else {
                activity.nextCursor = "0";
                activity.list.clear();
                activity.adapter.notifyDataSetChanged();

                // 无数据时显示空白页面
                activity.listView.setNoData();
            }
            if (!activity.listView.isLoadingMore()) {
                activity.listView.onRefreshComplete();
            }
            return;
        }
        if (accountHistory.getItems().size() == 0) {
            activity.listView.setNoData();
        }

        // The list is replaced, not appended to.
        activity.list.clear();
        activity.list.addAll(accountHistory.getItems());
        activity.nextCursor = accountHistory.getNext();

        // A next cursor of "-1" means there are no further pages; for example, next "-1" gives
        // setHasMore(false), while next "20" gives true.
        if (StringUtils.equals(activity.nextCursor, "-1")) {
            activity.setHasMore(false);
        } else {
            activity.setHasMore(true);
        }
        activity.adapter.notifyDataSetChanged();
        if (!activity.listView.isLoadingMore()) {
            activity.listView.onRefreshComplete();
        }
    }
}
