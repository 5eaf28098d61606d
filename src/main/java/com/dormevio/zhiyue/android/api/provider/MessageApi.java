/*
 * Fetches message lists through MessageTask, which reads and writes a MessageStore rooted in the
 * "msg" cache folder. That one store, built in the constructor, is used by every task this
 * instance creates.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.model.meta.message.Messages;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.api.core.store.MessageStore;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.IOException;

import org.apache.http.HttpException;

public class MessageApi {
	final SystemManagers systemManagers;

	final MessageStore cache;

	public MessageApi(SystemManagers systemManagers) {
		this.systemManagers = systemManagers;
		this.cache = new MessageStore(new MessageCacheDir(this, systemManagers));
	}

	public Messages fetchMessages(CachedFetcher.FetchPolicy policy, String uid, String type, String category, String tag)
			throws HttpException, ApiException, DataParserException, IOException {
		// The caller passes uid first, but the task takes it last, after type, category and tag.
		MessageTask task = new MessageTask(this, systemManagers, type, category, tag, uid);
		return (Messages) task.execute(policy);
	}

}
