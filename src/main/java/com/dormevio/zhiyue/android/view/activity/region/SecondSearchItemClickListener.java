/*
 * Turns a tapped keyword row into a search result for the goods list. The trimmed keyword is added
 * to the search history with the current time in milliseconds as text. It is then returned as the
 * tab_word extra with RESULT_OK and recorded, and the search screen closes.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dormevio.zhiyue.android.data.history.SearchHistoryItem;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SecondSearchItemClickListener implements AdapterView.OnItemClickListener {
	final SecondSearchActivity activity;

	SecondSearchItemClickListener(SecondSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		String search = activity.keywordAdapter.getKeyword(position).trim();
		// A keyword that is empty after trimming, such as "  ", is ignored, and the exit hook is
		// still called.
		if (TextUtils.isEmpty(search)) {
			NBSEventTraceEngine.onItemClickExit();
			return;
		}

		SearchHistoryItem historyItem = new SearchHistoryItem(search, System.currentTimeMillis() + "");
		activity.searchHistory.add(historyItem);
		Intent intent = new Intent(activity, SecondGoodsListActivity.class);
		intent.putExtra("tab_word", search);
		// setResult must come before finish so that the caller receives the keyword.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.recordSearch(search);
		activity.finish();
		NBSEventTraceEngine.onItemClickExit();
	}
}
