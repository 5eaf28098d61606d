/*
 * Fetches one page of comment messages for a user through the CachedFetcher hooks. The request
 * goes to AppConfigHolder with next and total, and the text is parsed into a
 * CommentMessageListBvo. Raw text is saved to and read from PersonalMessageApi's store under the
 * fixed key "comment" plus the user id.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.model.meta.personal.CommentMessageListBvo;
import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.IOException;

import org.apache.http.HttpException;

class CommentListTask extends CachedFetcher {

	final PersonalMessageApi personalMessageApi;
	final String next;
	final int total;
	final String userId;

	CommentListTask(PersonalMessageApi personalMessageApi, SystemManagers systemManagers, String next, int total,
			String userId) {
		super(systemManagers);
		this.personalMessageApi = personalMessageApi;
		this.next = next;
		this.total = total;
		this.userId = userId;
	}

	@Override
	protected Object parseResponse(String data) throws DataParserException {
		return parseCommentList(data);
	}

	@Override
	protected String fetchContent() throws HttpException {
		// total is sent as its decimal text, e.g. 20 becomes "20".
		return AppConfigHolder.getInstance().getCommentMessages(next, total + "");
	}

	protected CommentMessageListBvo parseCommentList(String data) throws DataParserException {
		return AppConfigHolder.getInstance().getParser().parseCommentMessageList(data);
	}

	@Override
	protected void storeContent(String content) throws IOException {
		// The key holds neither next nor total, so every page for one user goes to the same
		// "comment" and userId slot.
		personalMessageApi.cache.save(cacheKey(), content, userId);
	}

	@Override
	protected String readStoredContent() throws IOException {
		return personalMessageApi.cache.load(cacheKey(), userId);
	}

	@Override
	protected String cacheKey() {
		return "comment";
	}

}
