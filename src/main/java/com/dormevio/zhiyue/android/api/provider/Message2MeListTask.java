/*
 * Fetches one page of messages addressed to the user. AppConfigHolder.getMessage2Me is called with
 * next and total, and the reply is parsed into a Message2MeListBvo. The raw text is kept in
 * PersonalMessageApi's store under the fixed key "message" and the user id. CommentListTask uses
 * the same store under "comment".
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.model.meta.personal.Message2MeListBvo;
import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.IOException;

import org.apache.http.HttpException;

class Message2MeListTask extends CachedFetcher {
	final PersonalMessageApi personalMessageApi;
	final String next;
	final int total;
	final String userId;

	Message2MeListTask(PersonalMessageApi personalMessageApi, SystemManagers systemManagers, String next, int total,
			String userId) {
		super(systemManagers);
		this.personalMessageApi = personalMessageApi;
		this.next = next;
		this.total = total;
		this.userId = userId;
	}

	@Override
	protected Object parseResponse(String data) throws DataParserException {
		return parseMessage2MeList(data);
	}

	@Override
	protected String fetchContent() throws HttpException {
		// total goes out as its decimal string, so 0 is sent as "0".
		return AppConfigHolder.getInstance().getMessage2Me(next, total + "");
	}

	protected Message2MeListBvo parseMessage2MeList(String data) throws DataParserException {
		return AppConfigHolder.getInstance().getParser().parseMessage2MeList(data);
	}

	@Override
	protected void storeContent(String content) throws IOException {
		// next is not part of the key, so any page saved for a user lands in the same "message"
		// slot as the others.
		personalMessageApi.cache.save(cacheKey(), content, userId);
	}

	@Override
	protected String readStoredContent() throws IOException {
		return personalMessageApi.cache.load(cacheKey(), userId);
	}

	@Override
	protected String cacheKey() {
		return "message";
	}

}
