/*
 * Fetches the liked item list from the configured API with the given key and parses it into an
 * SpItemList. It caches the raw text in the owner's SpStore under the fixed name liked, the same
 * slot that SpProvider.saveLikedList writes.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.model.meta.sp.SpItemList;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;

import java.io.IOException;

import org.apache.http.HttpException;

class SpLikedListProvider extends CachedFetcher {

	final SpProvider owner;
	final String key;

	SpLikedListProvider(SpProvider spProvider, SystemManagers systemManagers,
			String key) {
		super(systemManagers);
		this.owner = spProvider;
		this.key = key;
	}

	@Override
	protected Object parseContent(String str) throws DataParserException {
		return parseSpItems(str);
	}

	@Override
	protected String getContentFromInternet() throws HttpException {
		Log.d("SpProvider", "getContentFromInternet");
		return AppConfigHolder.getApi().loadSpLikedItems(this.key, null);
	}

	protected SpItemList parseSpItems(String content) throws DataParserException {
		Log.d("SpProvider", "parseContent");
		return AppConfigHolder.getApi().getParser().parseSpItemList(content);
	}

	@Override
	protected void storeContent(String content) throws IOException {
		Log.d("SpProvider","storeContent");
		// Every instance shares this one slot whatever its key, so a store read with one key can
		// return text that was fetched with another.
		this.owner.store.writeItemList("liked", content);
	}

	@Override
	protected String readContentFromStore() throws IOException {

		Log.d("SpProvider", "readContentFromStore");
		return this.owner.store.readItemList("liked");
	}

	@Override
	protected String getContentName() {
		return "sp-liked-list";
	}
}
