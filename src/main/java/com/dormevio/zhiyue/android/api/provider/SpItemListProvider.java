/*
 * Fetches one item list by id from the configured API, caches the raw text in the owner's SpStore
 * under that id, and parses it into an SpItemList. When a FetchState is given, it is marked as the
 * network or store hook runs, so afterwards the caller can see where the data came from.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.model.meta.sp.SpItemList;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;

import java.io.IOException;

import org.apache.http.HttpException;

class SpItemListProvider extends CachedFetcher {

	final SpProvider owner;
	/**
	 * May be null; each hook that uses it checks for null first.
	 */
	final FetchState callback;
	final String id;
	final String key;

	SpItemListProvider(SpProvider spProvider, SystemManagers systemManagers,
			FetchState callback, String id, String key) {
		super(systemManagers);
		this.owner = spProvider;
		this.callback = callback;
		this.id = id;
		this.key = key;
	}

	@Override
	protected Object parseContent(String str) throws DataParserException {
		return parseSpItems(str);
	}

	@Override
	protected String getContentFromInternet() throws HttpException {
		if (this.callback != null) {
			this.callback.fromInternet = true;
		}
		Log.d("SpProvider", "getContentFromInternet");
		// The id picks the list and also names the cache slot; key goes only to the network call,
		// and the third argument is always null here.
		return AppConfigHolder.getApi().loadSpItems(this.id,key,null);
	}

	protected SpItemList parseSpItems(String content) throws DataParserException {
		Log.d("SpProvider", "parseContent");
		return AppConfigHolder.getApi().getParser().parseSpItemList(content);
	}

	@Override
	protected void storeContent(String content) throws IOException {
		Log.d("SpProvider","storeContent");
		this.owner.store.writeItemList(this.id, content);
	}

	@Override
	protected String readContentFromStore() throws IOException {
		if (this.callback != null) {
			this.callback.fromStore = true;
		}

		Log.d("SpProvider", "readContentFromStore");
		return this.owner.store.readItemList(this.id);
	}

	@Override
	protected String getContentName() {
		return "sp-item-list";
	}
}
