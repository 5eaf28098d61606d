/*
 * Loads a page of tabloid history through the shared API instance, starting at the given next
 * cursor with the fixed argument "20". The page is stored as the task's result.
 */
package com.dormevio.zhiyue.android.model;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.view.task.ApiTask;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidHistoryBvo;

class TabloidHistoryQueryTask extends ApiTask<TabloidHistoryBvo> {

	final ZhiyueModel zhiyueModel;
	final String next;

	TabloidHistoryQueryTask(ZhiyueModel zhiyueModel, String next) {
		this.zhiyueModel = zhiyueModel;
		this.next = next;
	}

	@Override
	protected void query(ApiTask<TabloidHistoryBvo>.ResultHolder holder) throws Exception {
		holder.result = ZhiyueApi.getInstance().getTabloidHistory(next, "20");
	}

}
