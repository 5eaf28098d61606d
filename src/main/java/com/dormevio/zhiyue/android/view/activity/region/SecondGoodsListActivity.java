/*
 * loadGoods fetches one SecondGoods page for clipId and the active word, from offset 0 on refresh
 * or from the adapter's count for the next page. onGoodsLoaded then builds the tabs once, fills
 * the adapter and sets the list's footer state. The first tab and a returned search keyword both
 * set the on-screen tab name; only the search result assigns tabWord in this class. GoodsAdapter
 * holds the loading flag and counts pinned items for its row listeners.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondGoods;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.ApiTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;
import java.util.Map;

/**
 * A second-hand goods clip: its goods, pinned first, a page at a time, narrowed by the clip's
 * tabs or by a keyword from the second-hand search.
 */
public class SecondGoodsListActivity extends FrameActivity {
    static final String EXTRA_CLIP_ID = "clipId";
    static final String EXTRA_NAME = "name";
    /**
     * Request code for SecondSearchActivity, matched in onActivityResult.
     */
    static final int REQUEST_SEARCH = 1;

    String clipId;
    String searchKeyword;
    String tabWord;
    TextView tabNameView;
    private LoadMoreListView listView;
    private GoodsAdapter adapter;
    private ViewGroup tabsView;
    private View selectedTab;

    public static void start(Activity activity, String clipId, String name) {
        activity.startActivity(new Intent(activity, SecondGoodsListActivity.class)
                .putExtra(EXTRA_CLIP_ID, clipId).putExtra(EXTRA_NAME, name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_goods);
        clipId = getIntent().getStringExtra(EXTRA_CLIP_ID);
        // The title is set only when a name was passed; otherwise the activity's default title
        // stays.
        if (getIntent().getStringExtra(EXTRA_NAME) != null) {
            setTitle(getIntent().getStringExtra(EXTRA_NAME));
        }
        initHeader();
        tabNameView = (TextView) findViewById(R.id.text_tab_name);
        tabsView = (ViewGroup) findViewById(R.id.lay_tabs);
        adapter = new GoodsAdapter(this);
        listView = (LoadMoreListView) findViewById(R.id.goods_list);
        listView.setAdapter(adapter);
        // Only REFRESHING reloads the first page; every other state, MANUAL_REFRESHING included,
        // does nothing.
        listView.setOnPullEventListener((view, state, direction) -> {
            if (state == PullToRefreshBase.State.REFRESHING) {
                loadGoods(true);
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(
                v -> startActivityForResult(new Intent(this, SecondSearchActivity.class), REQUEST_SEARCH));
        loadGoods(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK) {
            // The keyword comes back under "tab_word" and becomes the word for the reload. Its
            // text replaces the shown tab name, while the selected tab stays marked.
            searchKeyword = data.getStringExtra("tab_word");
            tabWord = searchKeyword;
            tabNameView.setText(searchKeyword);
            loadGoods(true);
        }
    }

    boolean isRefreshing() {
        return listView.isRefreshing();
    }

    /** Loads the first page of the current tab or keyword, or the next page when refresh is false. */
    void loadGoods(boolean refresh) {
        // The offset is the number of rows already shown. For example, 20 loaded rows give offset
        // 20 for the next page, while refresh restarts at 0.
        final int offset = refresh ? 0 : adapter.getCount();
        // Captured now, so a tab switch during the request does not change the word this query
        // sends.
        final String word = tabWord;
        final ZhiyueModel model = ((ZhiyueApplication) getApplication()).getZhiyueModel();
        new ApiTask<SecondGoods>() {
            @Override
            protected void query(ResultHolder result) throws Exception {
                result.result = model.getSecondGoods(clipId, word, offset);
            }
        }.setCallback(new ApiTask.ApiCallback<SecondGoods>() {
            @Override
            public void onBegin() {
                // adapter.loading is true from onBegin until handle, and is readable through
                // isLoading.
                adapter.loading = true;
            }

            @Override
            public void handle(Exception error, SecondGoods page, int flags) {
                adapter.loading = false;
                onGoodsLoaded(error, page, offset);
            }
        }).execute();
    }

    private void onGoodsLoaded(Exception error, SecondGoods page, int offset) {
        listView.finishRefresh();
        if (error != null) {
            // The load-more listener is installed on failure too, so the list keeps a way to
            // request a page.
            listView.setMore(new SecondGoodsLoadMoreListener(adapter));
            ToastUtils.showToast(this, getString(R.string.action_fail) + ":" + error.getMessage());
            return;
        }
        // Tabs are built only while the tab bar is empty, that is from the first successful page;
        // tabs on later pages are ignored.
        if (tabsView.getChildCount() == 0) {
            addTabs(page.getTabs());
        }
        // Offset 0 replaces the rows; any other offset appends them.
        adapter.setItems(page.getItems(), offset == 0);
        // A non-null next means more pages. With no next, zero rows shows the no-data state and
        // any rows show no-more-data.
        if (page.getNext() != null) {
            listView.setMore(new SecondGoodsLoadMoreListener(adapter));
        } else if (adapter.getCount() == 0) {
            listView.setNoData();
        } else {
            listView.setNoMoreData();
        }
    }

    private void addTabs(Map<String, String> tabs) {
        // Tabs follow the map's iteration order. The first one added, while none is selected,
        // becomes selected and its value is shown as the tab name.
        for (final Map.Entry<String, String> tab : tabs.entrySet()) {
            TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_second_tab, tabsView, false);
            view.setText(tab.getValue());
            // One listener per tab, given the tab's key and value when clicked.
            final SecondGoodsTabSwitchListener listener = new SecondGoodsTabSwitchListener(this, view);
            view.setOnClickListener(v -> listener.switchTab(tab.getKey(), tab.getValue()));
            tabsView.addView(view);
            if (selectedTab == null) {
                selectTab(view);
                tabNameView.setText(tab.getValue());
            }
        }
    }

    /** Marks the tab chosen; a chosen tab ends the keyword search. */
    void selectTab(View tab) {
        // The previous tab is deselected so that at most one tab shows as selected.
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        tab.setSelected(true);
        selectedTab = tab;
        searchKeyword = null;
    }

    /** The goods rows: title, tag, price and summary, each opening the article. */
    static class GoodsAdapter extends ArrayAdapter<ArticleBvo> {
        final SecondGoodsListActivity activity;
        final String statTag = "second_goods";
        boolean loading;
        /**
         * Number of items with pin > 0 across all rows.
         */
        private int pinned;

        GoodsAdapter(SecondGoodsListActivity activity) {
            super(activity, 0);
            this.activity = activity;
        }

        boolean isLoading() {
            return loading;
        }

        void setItems(List<ArticleBvo> page, boolean replace) {
            if (replace) {
                clear();
            }
            addAll(page);
            // Recounted over the whole list, not just the new page. For example, 2 pinned items in
            // page one and 1 in page two give 3.
            pinned = 0;
            for (int i = 0; i < getCount(); i++) {
                pinned += getItem(i).getPin() > 0 ? 1 : 0;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled without a holder, so each bind looks the four text views up again.
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.item_second_goods, parent, false);
            }
            ArticleBvo article = getItem(position);
            // Each field gets its own listener for the same article and position; only the title's
            // also receives pinned.
            bind(convertView, R.id.goods_title, article.getTitle(), new SecondGoodsArticleClickListener(this, article, position, pinned));
            bind(convertView, R.id.goods_tag, article.getTag(), new SecondGoodsArticleTagClickListener(this, article, position));
            bind(convertView, R.id.goods_price, article.getPrice(), new SecondGoodsArticleInverseClickListener(this, article, position));
            bind(convertView, R.id.goods_summary, article.getSummary(), new SecondGoodsArticlePlainClickListener(this, article, position));
            return convertView;
        }

        private static void bind(View row, int id, String text, View.OnClickListener listener) {
            TextView view = (TextView) row.findViewById(id);
            view.setText(text);
            view.setOnClickListener(listener);
        }
    }
}
