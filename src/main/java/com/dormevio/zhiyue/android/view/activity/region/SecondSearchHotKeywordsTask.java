/*
 * Fetches the hot search keywords for the current app id through the activity's model, passing an
 * empty second argument. The list is stored in the task's result holder for the callback.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.ApiTask;

import java.util.List;

class SecondSearchHotKeywordsTask extends ApiTask<List<String>> {
	final SecondSearchActivity activity;

	SecondSearchHotKeywordsTask(SecondSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void query(ApiTask<List<String>>.ResultHolder result) throws Exception {
		result.result = activity.zhiyueModel.getHotKeywords(ZhiyueApplication.getInstance().getAppId(), "");
	}
}
