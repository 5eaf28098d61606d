/*
 * refresh loads from a null cursor through RemainingHistoryCallback flagged true. loadMore loads
 * from nextCursor through RemainingListHistoryCallback flagged false. setHasMore either installs a
 * LoadMoreHandler on the list or marks the list as having no more data.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.AccountHistory;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.ItemsLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The balance history, newest first: a pull reloads it, the load-more footer adds the page at
 * nextCursor.
 */
public class RemainingListActivity extends FrameActivity {
    LoadMoreListView listView;
    /**
     * The adapter is built on this same list, so the list must be changed in place, never
     * replaced.
     */
    final List<AccountHistory.Item> list = new ArrayList<>();
    ArrayAdapter<AccountHistory.Item> adapter;
    /**
     * Cursor for the next page. A null value asks for the first page.
     */
    String nextCursor;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RemainingListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remaining_list);
        initHeader();
        listView = (LoadMoreListView) findViewById(R.id.remaining_list);
        adapter = new ArrayAdapter<>(this, R.layout.item_remaining_history, list);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RemainingRefreshListener(this));
        refresh();
    }

    /**
     * A new loader is made for each request, and nothing is shared between loads.
     */
    private ItemsLoader loader() {
        return new ItemsLoader(((ZhiyueApplication) getApplication()).getZhiyueModel());
    }

    void refresh() {
        loader().loadAccountHistory(null, new RemainingHistoryCallback(this, true));
    }

    void loadMore() {
        loader().loadAccountHistory(nextCursor, new RemainingListHistoryCallback(this, false));
    }

    void setHasMore(boolean hasMore) {
        if (hasMore) {
            listView.setMore(new LoadMoreHandler(this));
        } else {
            listView.setNoMoreData();
        }
    }
}
