/*
 * Requests a single MP message reply, passing content, total, next and userId to
 * AppConfigHolder.getMpMessage, and parses the answer into an MpMessageBvo. Like the search and
 * sticker tasks, it stores nothing and MpMessageApi runs it with REMOTE_ONLY.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.model.meta.MpMessageBvo;
import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.IOException;

import org.apache.http.HttpException;

class MpMessageTask extends CachedFetcher {

	final MpMessageApi mpMessageApi;
	/**
	 * The request content to send; it is separate from the text handed to storeContent.
	 */
	final String content;
	final int total;
	final String next;
	final String userId;

	MpMessageTask(MpMessageApi mpMessageApi, SystemManagers systemManagers, String content, int total, String next,
			String userId) {
		super(systemManagers);
		this.mpMessageApi = mpMessageApi;
		this.content = content;
		this.total = total;
		this.next = next;
		this.userId = userId;
	}

	@Override
	protected Object parseResponse(String data) throws DataParserException {
		return parseMpMessage(data);
	}

	@Override
	protected String fetchContent() throws HttpException {
		return AppConfigHolder.getInstance().getMpMessage(content, total, next, userId);
	}

	protected MpMessageBvo parseMpMessage(String data) throws DataParserException {
		return AppConfigHolder.getInstance().getParser().parseMpMessage(data);
	}

	/**
	 * The parameter content here shadows the field of the same name; the body is empty, so neither
	 * is used.
	 */
	@Override
	protected void storeContent(String content) throws IOException {

	}

	/**
	 * Returns null, as no copy is kept.
	 */
	@Override
	protected String readStoredContent() throws IOException {
		return null;
	}

	@Override
	protected String cacheKey() {
		return null;
	}

}
