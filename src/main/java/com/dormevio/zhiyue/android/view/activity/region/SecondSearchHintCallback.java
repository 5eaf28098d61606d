package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.view.task.ApiTask;

import java.util.List;

class SecondSearchHintCallback implements ApiTask.ApiCallback {
	final SecondSearchActivity activity;

	SecondSearchHintCallback(SecondSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handle(Exception ex, Object result, int code) {
		// The cast is unchecked; a result that is not a List throws ClassCastException here.
		showIfHasItems(ex, (List<String>) result, code);
	}

	@Override
	public void onBegin() {
	}

	public void showIfHasItems(Exception ex, List<String> result, int code) {
		// The keywords fill the list and reveal its view. A null or empty result leaves it
		// unchanged, and ex and code are not used.
		if (result != null && result.size() != 0) {
			activity.keywordAdapter.addAll(result);
			activity.hotKeywordsView.setVisibility(View.VISIBLE);
		}
	}
}
