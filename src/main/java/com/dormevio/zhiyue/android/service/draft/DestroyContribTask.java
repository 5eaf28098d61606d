/*
 * Deletes a contribution asynchronously by handing the first string parameter to the model's
 * destoryContrib. Failures become ActionMessages with negative codes, and on completion the result
 * goes to the optional callback. setCallback returns the task, so it can be chained before the
 * task is started.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.bitmap.CompatAsyncTask;

import org.apache.http.HttpException;

public class DestroyContribTask extends CompatAsyncTask<Object, Void, ActionMessage> {
	public interface ResultCallback {
		public void onResult(ActionMessage result);
	}

	final ZhiyueModel zhiyueModel;

	ResultCallback callback;

	public DestroyContribTask(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
	}

	public DestroyContribTask setCallback(ResultCallback callback) {
		this.callback = callback;
		return this;
	}

	protected ActionMessage destroyContrib(String... value) {
		ActionMessage result;
		try {
			// Only the first parameter is used.
			result = zhiyueModel.destoryContrib(value[0]);
		} catch (HttpException e) {
			e.printStackTrace();
			// A network failure maps to code -1 and a parsing failure to -2, so these failures
			// still yield a message.
			result = new ActionMessage(-1, "网络错误");
		} catch (DataParserException e) {
			e.printStackTrace();
			result = new ActionMessage(-2, "数据错误");
		}
		return result;
	}

	@Override
	protected ActionMessage doInBackground(Object... param) throws HttpException, DataParserException {
		return destroyContrib((String[]) param);
	}

	@Override
	protected void onPostExecute(ActionMessage result) {
		deliverResult(result);
	}

	protected void deliverResult(ActionMessage result) {
		super.onPostExecute(result);
		// The callback is optional, and a null result is not forwarded to it.
		if (callback != null && result != null)
			callback.onResult(result);
	}
}
