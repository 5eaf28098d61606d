/*
 * Keeps each history as one JSON array string in the shared "search_history" preferences file,
 * under the key name, so several named histories share the file without mixing. getItems parses
 * the stored text again on every call. add reads the whole list, puts the new item in front and
 * writes the whole list back.
 */
package com.dormevio.zhiyue.android.data.history;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormevio.zhiyue.android.api.core.error.DataSerializeException;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The keywords searched on this device, newest first, kept as JSON in the app's preferences
 * under a name of their own.
 */
public class SearchHistory {
    private final SharedPreferences preferences;
    private final String name;

    public SearchHistory(Context context, String name) {
        preferences = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        this.name = name;
    }

    public List<SearchHistoryItem> getItems() {
        try {
            // A missing key reads as "[]", and text that does not parse gives an empty list, so
            // callers never get null.
            return new ArrayList<SearchHistoryItem>(JsonHelper.fromJsonList(preferences.getString(name, "[]"), SearchHistoryItem.class));
        } catch (DataParserException e) {
            return new ArrayList<SearchHistoryItem>();
        }
    }

    public void add(SearchHistoryItem item) {
        List<SearchHistoryItem> items = getItems();
        // No earlier entry for the same keyword is removed and there is no length limit: each
        // search adds one item.
        items.add(0, item);
        try {
            // apply writes to disk in the background, but later getItems calls on this preferences
            // object already see the new value.
            preferences.edit().putString(name, JsonHelper.toJson(items)).apply();
        } catch (DataSerializeException e) {
            throw new IllegalStateException(e);
        }
    }
}
