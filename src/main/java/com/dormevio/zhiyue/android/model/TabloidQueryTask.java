/*
 * Fetches one tabloid by its id through the shared API instance and stores the returned bean in
 * the task's result holder for delivery.
 */
package com.dormevio.zhiyue.android.model;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.view.task.ApiTask;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidBean;

class TabloidQueryTask extends ApiTask<TabloidBean> {

	final ZhiyueModel zhiyueModel;
	final String tabloidId;

	TabloidQueryTask(ZhiyueModel zhiyueModel, String tabloidId) {
		this.zhiyueModel = zhiyueModel;
		this.tabloidId = tabloidId;
	}

	@Override
	protected void query(ApiTask<TabloidBean>.ResultHolder holder) throws Exception {
		holder.result = ZhiyueApi.getInstance().getTabloid(tabloidId);
	}

}
