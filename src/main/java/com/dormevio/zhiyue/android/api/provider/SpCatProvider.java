/*
 * Fetches the category list from the configured API for SpProvider, keeps the raw text in the
 * owner's SpStore category slot, and parses it into an SpCatList for the inherited fetch logic.
 * getSpCatList builds a fresh instance on each call, so an instance holds no state beyond its
 * owner.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.model.meta.sp.SpCatList;
import com.dormevio.zhiyue.android.model.meta.sp.SpCats;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;

import java.io.IOException;

import org.apache.http.HttpException;

class SpCatProvider extends CachedFetcher {

	final SpProvider owner;

	SpCatProvider(SpProvider spProvider, SystemManagers systemManagers) {
		super(systemManagers);
		this.owner = spProvider;
	}

	@Override
	protected Object parseContent(String str) throws DataParserException {
		return parseSpCats(str);
	}

	@Override
	protected String getContentFromInternet() throws HttpException {
		Log.d("SpProvider", "getContentFromInternet");
		return AppConfigHolder.getApi().loadSpCats();
	}

	protected SpCatList parseSpCats(String content) throws DataParserException {
		Log.d("SpProvider", "parseContent");
		SpCats spCats = AppConfigHolder.getApi().getParser().parseSpCats(content);
		// A null parse result stays null instead of being wrapped, so callers can tell a missing
		// list apart from an empty one.
		return spCats == null?null:new SpCatList(spCats);
	}

	@Override
	protected void storeContent(String content) throws IOException {
		Log.d("SpProvider","storeContent");
		this.owner.store.writeCatList(content);
	}

	@Override
	protected String readContentFromStore() throws IOException {
		Log.d("SpProvider", "readContentFromStore");
		return this.owner.store.readCatList();
	}

	@Override
	protected String getContentName() {
		return "sp-list";
	}
}
