/*
 * Fetches the user's comment messages and the messages addressed to them, each through its own
 * task run with the caller's policy. Both tasks write to and read from the single
 * PersonalMessageStore made here. Their entries are kept apart by the fixed keys "comment" and
 * "message" together with the user id.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.model.meta.personal.CommentMessageListBvo;
import com.dormevio.zhiyue.android.model.meta.personal.Message2MeListBvo;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.api.core.store.PersonalMessageStore;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.IOException;

import org.apache.http.HttpException;

public class PersonalMessageApi {
	final SystemManagers systemManagers;
	final PersonalMessageStore cache;

	public PersonalMessageApi(SystemManagers systemManagers) {
		this.systemManagers = systemManagers;
		// The store lives in the "pmlist" cache folder supplied by PersonalCacheDir.
		this.cache = new PersonalMessageStore(new PersonalCacheDir(this, systemManagers));
	}

	public CommentMessageListBvo fetchComments(CachedFetcher.FetchPolicy policy, String next, int total, String userId)
			throws DataParserException, HttpException, IOException, ApiException {
		// A new task for each call; next and total shape the request, and userId picks the store
		// slot.
		CommentListTask task = new CommentListTask(this, systemManagers, next, total, userId);
		return (CommentMessageListBvo) task.execute(policy);
	}

	public Message2MeListBvo fetchMessage2Me(CachedFetcher.FetchPolicy policy, String next, int total, String userId)
			throws DataParserException, HttpException, IOException, ApiException {
		Message2MeListTask task = new Message2MeListTask(this, systemManagers, next, total, userId);
		return (Message2MeListBvo) task.execute(policy);
	}

}
