/*
 * onCreate wires the search box to SecondSearchKeyListener and the hot keyword list to
 * SecondSearchItemClickListener. It then runs SecondSearchHotKeywordsTask, whose
 * SecondSearchHintCallback receives the result. History goes to a SearchHistory named by HISTORY.
 * The package fields, recordSearch and getKeyword are what those listeners can reach.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.data.history.SearchHistory;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ApiTask;

/**
 * The second-hand search: a keyword typed or taken from the hot keywords is kept in the search
 * history, counted on the server and handed back to the goods list as "tab_word".
 */
public class SecondSearchActivity extends FrameActivity {
    /**
     * The name passed to SearchHistory for the store this screen uses.
     */
    static final String HISTORY = "second_hands";

    View hotKeywordsView;
    ZhiyueModel zhiyueModel;
    KeywordAdapter keywordAdapter;
    SearchHistory searchHistory;
    EditText searchInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_search);
        initHeader();
        zhiyueModel = ((ZhiyueApplication) getApplication()).getZhiyueModel();
        searchHistory = new SearchHistory(this, HISTORY);
        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.setOnKeyListener(new SecondSearchKeyListener(this));
        hotKeywordsView = findViewById(R.id.lay_hot_keywords);
        keywordAdapter = new KeywordAdapter(this);
        ListView keywords = (ListView) findViewById(R.id.hot_keyword_list);
        keywords.setAdapter(keywordAdapter);
        keywords.setOnItemClickListener(new SecondSearchItemClickListener(this));
        SecondSearchHotKeywordsTask hotKeywords = new SecondSearchHotKeywordsTask(this);
        // The callback is set before execute, so the result is delivered to
        // SecondSearchHintCallback.
        hotKeywords.setCallback(new SecondSearchHintCallback(this));
        hotKeywords.execute();
    }

    /** Counts the search on the server, in the background. */
    void recordSearch(final String keyword) {
        // The app id is read on the calling thread before the task starts; the query uses that
        // captured value and the keyword.
        final String appId = ZhiyueApplication.getInstance().getAppId();
        // No callback is set, so the outcome, errors included, is not reported from here.
        new ApiTask<Void>() {
            @Override
            protected void query(ResultHolder result) throws Exception {
                zhiyueModel.recordSearch(appId, keyword);
            }
        }.execute();
    }

    /** The hot keywords. */
    static class KeywordAdapter extends ArrayAdapter<String> {
        KeywordAdapter(Context context) {
            // Android's built-in one-line row, which shows each keyword through its toString.
            super(context, android.R.layout.simple_list_item_1);
        }

        /**
         * The keyword at a list position, for instance the position an item click reports.
         */
        String getKeyword(int position) {
            return getItem(position);
        }
    }
}
