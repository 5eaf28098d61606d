/*
 * Runs the square's search screen. onCreate finds the square clip among the app's clips, wires the
 * input, the search button and the two lists, reads the saved history and asks the server for hot
 * keywords. search and the history rows share searchHistory, which is kept newest first and at
 * most HISTORY_SIZE long. After every change refreshHistory writes the history to preferences as
 * one newline-joined string and redraws the list. HistoryAdapter reads searchHistory directly, so
 * the list always shows its current contents.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.store.history.HistoryKeyword;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The square's search screen: the server's hot keywords and the search history (kept on the
 * device, newest first); a search opens the result page and goes to the history's top.
 */
public class SquareSearchActivity extends FrameActivity {
    /**
     * The most keywords the history keeps; older ones fall off the end.
     */
    static final int HISTORY_SIZE = 10;
    private static final String HISTORY = "history";

    ZhiyueModel zhiyueModel;
    /** The square clip's id, whose hot keywords show; null when the app has no square. */
    String clipId;
    View hotKeywordLayout;
    HotKeywordAdapter hotKeywordAdapter;
    View searchButton;
    final List<HistoryKeyword> searchHistory = new ArrayList<HistoryKeyword>();
    private HistoryAdapter historyAdapter;
    private SharedPreferences preferences;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SquareSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_search);
        initHeader();
        zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();
        ClipMetaList clips = ZhiyueApplication.getInstance().getAppData().getAppClips();
        // The loop condition requires clipId to still be null, so it stops at the first square
        // clip. With no clips loaded, clipId stays null.
        for (int i = 0; clips != null && i < clips.size() && clipId == null; i++) {
            if (clips.get(i).getColumnType() == ClipMeta.ColumnType.square) {
                clipId = clips.get(i).getId();
            }
        }
        final EditText input = (EditText) findViewById(R.id.search_input);
        input.setOnKeyListener(new SearchKeyListener(this));
        searchButton = findViewById(R.id.search_button);
        // Surrounding spaces are trimmed, so " tea " is searched and stored as "tea".
        searchButton.setOnClickListener(v -> search(input.getText().toString().trim()));
        hotKeywordLayout = findViewById(R.id.hot_keyword_layout);
        hotKeywordAdapter = new HotKeywordAdapter(this);
        ListView hotKeywords = (ListView) findViewById(R.id.hot_keyword_list);
        hotKeywords.setAdapter(hotKeywordAdapter);
        hotKeywords.setOnItemClickListener(new SearchItemClickListener(this));
        historyAdapter = new HistoryAdapter(this);
        ((ListView) findViewById(R.id.search_history)).setAdapter(historyAdapter);
        // Must be set before refreshHistory below, which writes to it.
        preferences = getSharedPreferences("square_search", MODE_PRIVATE);
        // An empty saved string splits into one empty piece, which is skipped, so a first start
        // has an empty history.
        for (String keyword : preferences.getString(HISTORY, "").split("\n")) {
            if (!keyword.isEmpty()) {
                searchHistory.add(new HistoryKeyword(keyword));
            }
        }
        refreshHistory();
        new HotKeywordsTask(this).setCallback(new HotKeywordsCallback(this)).execute();
    }

    /** Opens what the keyword finds and puts it at the history's top; a blank one does nothing. */
    void search(String keyword) {
        if (StringUtils.isBlank(keyword)) {
            return;
        }
        // Any equal entry, as HistoryKeyword's equals decides, is taken out first, so a repeated
        // search moves to the top instead of showing twice.
        searchHistory.remove(new HistoryKeyword(keyword));
        searchHistory.add(0, new HistoryKeyword(keyword));
        // Example: with 10 entries a new keyword makes 11, and the entry at index 10, the oldest,
        // is removed.
        while (searchHistory.size() > HISTORY_SIZE) {
            searchHistory.remove(HISTORY_SIZE);
        }
        // The history is saved and redrawn before the result screen opens.
        refreshHistory();
        SquareSearchResultActivity.start(this, keyword);
    }

    /** Keeps the history and shows it. */
    void refreshHistory() {
        List<String> keywords = new ArrayList<String>();
        for (HistoryKeyword keyword : searchHistory) {
            keywords.add(keyword.getKeyword());
        }
        // apply writes in the background. The newline join matches the split in onCreate.
        preferences.edit().putString(HISTORY, TextUtils.join("\n", keywords)).apply();
        historyAdapter.notifyDataSetChanged();
    }

    static class HotKeywordAdapter extends ArrayAdapter<String> {
        HotKeywordAdapter(Activity activity) {
            super(activity, R.layout.hot_keyword_item);
        }

        void setData(List<String> keywords) {
            // Replaces the whole list, dropping the keywords shown before.
            clear();
            addAll(keywords);
        }

        String getKeyword(int position) {
            return getItem(position);
        }
    }

    /** The history's rows: a tap on the keyword searches it, delete takes it out. */
    static class HistoryAdapter extends BaseAdapter {
        final SquareSearchActivity activity;

        HistoryAdapter(SquareSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.searchHistory.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.searchHistory.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and its text and both listeners are set again
            // below, so it acts on its new keyword.
            View row = convertView != null ? convertView
                    : activity.getLayoutInflater().inflate(R.layout.search_history_item, parent, false);
            String keyword = activity.searchHistory.get(position).getKeyword();
            TextView text = (TextView) row.findViewById(R.id.history_keyword);
            text.setText(keyword);
            text.setOnClickListener(new HistorySearchListener(this, keyword));
            // The delete listener gets the keyword rather than the position.
            row.findViewById(R.id.history_delete).setOnClickListener(new HistoryDeleteListener(this, keyword));
            return row;
        }
    }
}
