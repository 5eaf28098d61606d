/*
 * Fetches messages of one type, category and tag for a user via the CachedFetcher hooks. The reply
 * is parsed into Messages, and the raw text is cached in MessageApi's store keyed by uid and type.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.model.meta.message.Messages;
import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.IOException;

import org.apache.http.HttpException;

class MessageTask extends CachedFetcher {

	final MessageApi messageApi;
	final String type;
	final String category;
	final String tag;
	final String uid;

	MessageTask(MessageApi messageApi, SystemManagers systemManagers, String type, String category, String tag,
			String uid) {
		super(systemManagers);
		this.messageApi = messageApi;
		this.type = type;
		this.category = category;
		this.tag = tag;
		this.uid = uid;
	}

	@Override
	protected Object parseResponse(String data) throws DataParserException {
		return parseMessages(data);
	}

	@Override
	protected String fetchContent() throws HttpException {
		// uid is not sent with the request; it only keys the cache.
		return AppConfigHolder.getInstance().getMessages(type, category, tag);
	}

	protected Messages parseMessages(String data) throws DataParserException {
		return AppConfigHolder.getInstance().getParser().parseMessages(data);
	}

	@Override
	protected void storeContent(String content) throws IOException {
		// category and tag are left out of the store key, so two requests with the same uid and
		// type but different tags share one stored entry.
		messageApi.cache.save(uid, type, content);
	}

	@Override
	protected String readStoredContent() throws IOException {
		return messageApi.cache.load(uid, type);
	}

	@Override
	protected String cacheKey() {
		// Returns type, the same value that forms the second part of the store key.
		return type;
	}

}
