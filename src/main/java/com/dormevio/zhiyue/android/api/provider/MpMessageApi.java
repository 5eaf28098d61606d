package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.model.meta.MpMessageBvo;
import com.dormevio.zhiyue.android.api.model.meta.MpMessageListBvo;
import com.dormevio.zhiyue.android.model.meta.chatting.ChattingTasksWithDiscover;
import com.dormevio.zhiyue.android.model.meta.chatting.Sticker;
import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.api.client.exception.SerializeException;
import com.dormevio.zhiyue.android.api.core.store.MpMessageStore;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;

import java.io.IOException;

import org.apache.http.HttpException;

/**
 * Serves MP message data from one MpMessageStore rooted in the "mplist" cache folder. Chatting
 * tasks and message lists can be written directly. List fetches run an MpMessageListTask on that
 * same store under the caller's policy. Search, single-message and sticker calls always use
 * REMOTE_ONLY, with tasks whose store hooks do nothing.
 */
public class MpMessageApi {
	final SystemManagers systemManagers;
	final MpMessageStore cache;

	public MpMessageApi(SystemManagers systemManagers) {
		this.systemManagers = systemManagers;
		this.cache = new MpMessageStore(new MpListCacheDir(this, systemManagers));
	}

	public void saveContent(String dataId, String content) throws IOException {
		// The text is kept as given under dataId; loadChattingTasks parses it back.
		cache.saveChattingTasks(dataId, content);
	}

	public ChattingTasksWithDiscover loadChattingTasks(String dataId) throws IOException, DataParserException {
		String content = cache.loadChattingTasks(dataId);
		// Blank stored text yields a new, empty ChattingTasksWithDiscover instead of a parse.
		if (StringUtils.isBlank(content)) {
			return new ChattingTasksWithDiscover();
		} else {
			return AppConfigHolder.getInstance().getParser().parseChattingTasks(content);
		}
	}

	public void storeMpMessageList(String id, MpMessageListBvo messages, String loginer)
			throws SerializeException, IOException {
		// A null list is skipped without error. Otherwise it is saved as JSON in the same save(id,
		// text, user) form MpMessageListTask uses, so that task reads it back when id equals
		// dataId and loginer equals userId.
		if (messages != null) {
			cache.save(id, JsonHelper.toJson(messages), loginer);
		}
	}

	public MpMessageListBvo fetchMpMessageList(CachedFetcher.FetchPolicy policy, String parameter, String categoryId,
			int total, String userId, String dataId)
			throws DataParserException, HttpException, IOException, ApiException {
		// The constructor wants categoryId before parameter and dataId before userId, the reverse
		// of this method's parameter order.
		MpMessageListTask task = new MpMessageListTask(this, systemManagers, categoryId, parameter, total, dataId,
				userId);
		return (MpMessageListBvo) task.execute(policy);
	}

	public MpMessageBvo searchMpMessage(String text, String next, String mpId)
			throws ApiException, IOException, HttpException, DataParserException {
		MpMessageSearchTask task = new MpMessageSearchTask(this, systemManagers, text, next, mpId);
		return (MpMessageBvo) task.execute(CachedFetcher.FetchPolicy.REMOTE_ONLY);
	}

	public MpMessageBvo fetchMpMessage(String content, int total, String next, String userId)
			throws ApiException, IOException, HttpException, DataParserException {
		MpMessageTask task = new MpMessageTask(this, systemManagers, content, total, next, userId);
		return (MpMessageBvo) task.execute(CachedFetcher.FetchPolicy.REMOTE_ONLY);
	}

	public MpMessageBvo fetchStickerMessage(String next, String userId, Sticker sticker)
			throws HttpException, ApiException, DataParserException, IOException {
		MpMessageStickerTask task = new MpMessageStickerTask(this, systemManagers, next, userId, sticker);
		return (MpMessageBvo) task.execute(CachedFetcher.FetchPolicy.REMOTE_ONLY);
	}

}
