/*
 * Fetches the liked status for a list of ids from the configured API and parses it into a
 * string-to-string map. The raw text is cached in the owner's SpStore liked-status slot, which is
 * named by a separate id. SpProvider.getSpStatus creates one instance per call and casts the
 * result back to the map type.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpException;

class SpLikedStatusProvider extends CachedFetcher {
	
	final SpProvider owner;
	/**
	 * Raw List that goes whole to the network call. It is not part of the cache slot name, so two
	 * calls with the same id but different lists share one stored copy.
	 */
	final List ids;
	final String id;

	SpLikedStatusProvider(SpProvider spProvider, SystemManagers systemManagers, List ids,String id) {
		super(systemManagers);
		this.owner = spProvider;
		this.ids = ids;
		this.id = id;
	}

	@Override
	protected Object parseContent(String str) throws DataParserException {
		return parseLikedStatus(str);
	}

	@Override
	protected String getContentFromInternet() throws HttpException {
		Log.d("SpProvider", "getContentFromInternet");
		return AppConfigHolder.getApi().loadSpLikedStatus(this.ids);
	}

	protected Map<String,String> parseLikedStatus(String content) throws DataParserException {
		Log.d("SpProvider", "parseContent");
		return AppConfigHolder.getApi().getParser().parseSpStatusMap(content);
	}

	@Override
	protected void storeContent(String content) throws IOException {
		Log.d("SpProvider","storeContent");
		this.owner.store.writeLikedStatus(this.id, content);
	}

	@Override
	protected String readContentFromStore() throws IOException {
		Log.d("SpProvider", "readContentFromStore");
		return this.owner.store.readLikedStatus(this.id);
	}

	@Override
	protected String getContentName() {
		return "sp-liked-status";
	}
}
