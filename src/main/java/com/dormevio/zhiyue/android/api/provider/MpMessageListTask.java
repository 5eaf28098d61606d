/*
 * Fetches an MP message list page for a category via AppConfigHolder and parses it into an
 * MpMessageListBvo. The raw text is kept in MpMessageApi's store under dataId and userId.
 * MpMessageApi.storeMpMessageList uses the same store and key form, so a list saved there and one
 * fetched here occupy the same slot.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.model.meta.MpMessageListBvo;
import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.IOException;

import org.apache.http.HttpException;

class MpMessageListTask extends CachedFetcher {

	final MpMessageApi mpMessageApi;
	final String categoryId;
	final String parameter;
	final int total;
	final String dataId;
	final String userId;

	MpMessageListTask(MpMessageApi mpMessageApi, SystemManagers systemManagers, String categoryId, String parameter,
			int total, String dataId, String userId) {
		super(systemManagers);
		this.mpMessageApi = mpMessageApi;
		this.categoryId = categoryId;
		this.parameter = parameter;
		this.total = total;
		this.dataId = dataId;
		this.userId = userId;
	}

	@Override
	protected Object parseResponse(String data) throws DataParserException {
		return parseMpMessageList(data);
	}

	@Override
	protected String fetchContent() throws HttpException {
		// userId is not sent; it only takes part in the store key.
		return AppConfigHolder.getInstance().getMpMessageList(categoryId, parameter, total, dataId);
	}

	protected MpMessageListBvo parseMpMessageList(String data) throws DataParserException {
		return AppConfigHolder.getInstance().getParser().parseMpMessageList(data);
	}

	@Override
	protected void storeContent(String content) throws IOException {
		// categoryId, parameter and total are not in the key, so different pages or categories
		// with one dataId and userId share a stored entry.
		mpMessageApi.cache.save(dataId, content, userId);
	}

	@Override
	protected String readStoredContent() throws IOException {
		return mpMessageApi.cache.load(dataId, userId);
	}

	@Override
	protected String cacheKey() {
		// A constant, not tied to dataId; the store is addressed by dataId and userId instead.
		return "MpListProvider";
	}

}
