/*
 * Loads street data from the configured API with five request values and parses it into StreetMeta
 * for the inherited fetch logic. Its store hooks do not touch the owner's StreetStore: they log
 * and, for reads, mark the callback.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.model.meta.order.StreetMeta;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;

import java.io.IOException;

import org.apache.http.HttpException;

class StreetMetaProvider extends CachedFetcher {

	final StreetProvider owner;
	/**
	 * May be null; when set, fromInternet or fromStore is marked as each hook runs, so the caller
	 * can see which path was taken.
	 */
	final FetchState callback;
	final String type;
	final String key;
	final String extra;
	final String suffix;
	final boolean flag;

	StreetMetaProvider(StreetProvider streetProvider,
			SystemManagers systemManagers, FetchState callback,
			String type,String key,String extra,String suffix,boolean flag) {
		super(systemManagers);
		this.owner = streetProvider;
		this.callback = callback;
		this.type = type;
		this.key = key;
		this.extra = extra;
		this.suffix = suffix;
		this.flag = flag;
	}

	@Override
	protected Object parseContent(String str) throws DataParserException {
		return parseStreet(str);
	}

	@Override
	protected String getContentFromInternet() throws HttpException {
		Log.d("StreetProvider", "getContentFromInternet");
		if (this.callback != null) {
			this.callback.fromInternet = true;
		}
		// Arguments go through in constructor order: type, key, extra, suffix, then flag.
		return AppConfigHolder.getApi().loadStreet(this.type,
				this.key,
				this.extra,this.suffix,this.flag);
	}

	protected StreetMeta parseStreet(String content) throws DataParserException {
		Log.d("StreetProvider", "parseContent");
		return AppConfigHolder.getApi().getParser().parseStreetMeta(content);
	}

	@Override
	protected void storeContent(String content) throws IOException {
		Log.d("StreetProvider", "storeContent "+content);
	}

	@Override
	protected String readContentFromStore() throws IOException {
		Log.d("StreetProvider", "readContentFromStore");
		if (this.callback != null) {
			this.callback.fromStore = true;
		}
		return "";
	}

	@Override
	protected String getContentName() {
		return "street";
	}
}
