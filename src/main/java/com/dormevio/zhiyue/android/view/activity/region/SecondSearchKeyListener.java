package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dormevio.zhiyue.android.data.history.SearchHistoryItem;

class SecondSearchKeyListener implements View.OnKeyListener {
	final SecondSearchActivity activity;

	SecondSearchKeyListener(SecondSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Unlike the list click path, the input is not trimmed, so text made only of spaces passes
		// the empty check.
		// Only the key's press acts, so one Enter submits once.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			String search = activity.searchInput.getText().toString();
			if (TextUtils.isEmpty(search)) {
				return false;
			}

			SearchHistoryItem historyItem = new SearchHistoryItem(search, System.currentTimeMillis() + "");
			activity.searchHistory.add(historyItem);
			Intent intent = new Intent(activity, SecondGoodsListActivity.class);
			intent.putExtra("tab_word", search);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.recordSearch(search);
			activity.finish();
		}
		// Returns false even after Enter is handled, so the event is never consumed.
		return false;
	}
}
