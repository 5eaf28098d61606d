/*
 * Receives the hot search keywords from an ApiTask and hands them to the search screen's keyword
 * adapter, making the keyword area visible.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import java.util.List;

import com.dormevio.zhiyue.android.view.task.ApiTask;

class HotKeywordsCallback implements ApiTask.ApiCallback<List<String>> {
    final SquareSearchActivity activity;


    HotKeywordsCallback(SquareSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void handle(Exception ex, List<String> hotkeywords, int flags) {
        // handle only forwards; onHotKeywordsLoaded is public, so it can also be called directly
        // with a result.
        onHotKeywordsLoaded(ex, hotkeywords, flags);
    }

    /**
     * The error is ignored; a null or empty list leaves the hot keyword layout untouched, so it
     * appears only when at least one keyword arrives.
     */
    public void onHotKeywordsLoaded(Exception ex, List<String> hotkeywords, int flags) {

        if (hotkeywords != null && hotkeywords.size() != 0) {
            activity.hotKeywordLayout.setVisibility(View.VISIBLE);
            activity.hotKeywordAdapter.setData(hotkeywords);
        }
    }
}
