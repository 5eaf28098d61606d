/*
 * Sends a sticker for a user through AppConfigHolder.sendSticker and parses the reply into an
 * MpMessageBvo. It keeps nothing, since its store hook is empty and its read hook returns null.
 * MpMessageApi.fetchStickerMessage always runs it with REMOTE_ONLY.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.model.meta.MpMessageBvo;
import com.dormevio.zhiyue.android.model.meta.chatting.Sticker;
import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.IOException;

import org.apache.http.HttpException;

class MpMessageStickerTask extends CachedFetcher {

	final MpMessageApi mpMessageApi;
	final String next;
	final String userId;
	final Sticker sticker;

	MpMessageStickerTask(MpMessageApi mpMessageApi, SystemManagers systemManagers, String next, String userId,
			Sticker sticker) {
		super(systemManagers);
		this.mpMessageApi = mpMessageApi;
		this.next = next;
		this.userId = userId;
		this.sticker = sticker;
	}

	@Override
	protected Object parseResponse(String data) throws DataParserException {
		return parseMpMessage(data);
	}

	@Override
	protected String fetchContent() throws HttpException {
		// The Sticker object is handed over as is, together with next and userId.
		return AppConfigHolder.getInstance().sendSticker(next, userId, sticker);
	}

	protected MpMessageBvo parseMpMessage(String data) throws DataParserException {
		return AppConfigHolder.getInstance().getParser().parseMpMessage(data);
	}

	/**
	 * Left empty, so the reply to a send is not kept.
	 */
	@Override
	protected void storeContent(String content) throws IOException {

	}

	@Override
	protected String readStoredContent() throws IOException {
		return null;
	}

	/**
	 * A null key, matching the absence of any stored copy.
	 */
	@Override
	protected String cacheKey() {
		return null;
	}

}
