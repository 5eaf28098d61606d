/*
 * Starts a pull-to-refresh reload of the remaining-balance history unless a load-more is already
 * running.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RemainingRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final RemainingListActivity activity;

    RemainingRefreshListener(RemainingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(
            PullToRefreshBase<ListView> refreshView) {
        if (!activity.listView.isLoadingMore()) {
            activity.refresh();
        } else {
            // Otherwise the refresh is dropped and the pull indicator is closed so it does not
            // keep spinning.
            if (activity.listView.isRefreshing()) {
                activity.listView.onRefreshComplete();
            }
        }
    }
}
