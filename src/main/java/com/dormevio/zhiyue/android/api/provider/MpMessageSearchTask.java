/*
 * Runs an MP message search for text within one mpId, starting at next, and parses the reply into
 * an MpMessageBvo. Nothing is cached: the store hooks are empty, and MpMessageApi runs this task
 * with REMOTE_ONLY.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.model.meta.MpMessageBvo;
import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.IOException;

import org.apache.http.HttpException;

class MpMessageSearchTask extends CachedFetcher {

	final MpMessageApi mpMessageApi;
	final String text;
	final String next;
	final String mpId;

	MpMessageSearchTask(MpMessageApi mpMessageApi, SystemManagers systemManagers, String text, String next,
			String mpId) {
		super(systemManagers);
		this.mpMessageApi = mpMessageApi;
		this.text = text;
		this.next = next;
		this.mpId = mpId;
	}

	@Override
	protected Object parseResponse(String data) throws DataParserException {
		return parseMpMessage(data);
	}

	@Override
	protected String fetchContent() throws HttpException {
		// Each argument is passed through as given; this task makes no checks of its own on null
		// or blank text.
		return AppConfigHolder.getInstance().searchMpMessage(text, next, mpId);
	}

	protected MpMessageBvo parseMpMessage(String data) throws DataParserException {
		return AppConfigHolder.getInstance().getParser().parseMpMessage(data);
	}

	@Override
	protected void storeContent(String content) throws IOException {

	}

	/**
	 * Returns null, as no copy of a search is kept.
	 */
	@Override
	protected String readStoredContent() throws IOException {
		return null;
	}

	/**
	 * A null key, matching the absence of any stored entry.
	 */
	@Override
	protected String cacheKey() {
		return null;
	}
}
