/*
 * Entry point for street data. getStreet records the fetch policy on the optional callback, runs a
 * new StreetMetaProvider with the caller's policy, and casts the result to StreetMeta.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.cache.StreetStore;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.api.core.error.HttpApiException;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchState;
import com.dormevio.zhiyue.android.model.meta.order.StreetMeta;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;

import java.io.IOException;

import org.apache.http.HttpException;

public class StreetProvider {
	
	private final SystemManagers systemManagers;
	private final StreetStore store;
	
	public StreetProvider(SystemManagers systemManagers) {
		this.systemManagers = systemManagers;
	    this.store = new StreetStore(new StreetDirProvider(this, systemManagers));
	}

	public StreetMeta getStreet(
			String id,
			String key,
			String startStreetId,
			String desc,
			FetchPolicy hint,
			FetchState callback,
			boolean like)
					throws DataParserException, HttpException, HttpApiException, IOException {
		Log.d("StreetProvider", "getAppStreet " + hint);

		if (callback != null) {
			callback.setPolicy(hint);
		}

		// Parameters are renamed on the way in: id becomes type, startStreetId becomes extra, desc
		// becomes suffix and like becomes flag, in the order the provider forwards them to the
		// network call.
		return (StreetMeta) new StreetMetaProvider(
				this, this.systemManagers, callback,
				id, key, startStreetId,desc,like).fetch(hint);
	}
}
