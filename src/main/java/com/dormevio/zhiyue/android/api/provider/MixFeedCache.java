/*
 * Persists one MixFeedItemBvo in a SquareAdStore rooted at the squaread cache folder, and loads it
 * back by turning the stored JSON into the object with JsonHelper.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.cache.SquareAdStore;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;

import java.io.IOException;

public class MixFeedCache {
	
	private SquareAdStore store;
	
	public MixFeedCache(SystemManagers systemManagers){
		// The store is built once here, and its directory provider keeps a back reference to this
		// cache.
		this.store = new SquareAdStore(new SquareadDirProvider(this, systemManagers));
	}
	
	public void saveMixFeedItem(MixFeedItemBvo mixFeedItem) throws IOException{
		this.store.writeItem(mixFeedItem);
	}
	
	public MixFeedItemBvo loadMixFeedItem() throws IOException, DataParserException{
		String content = this.store.readItem();
		return JsonHelper.fromJson(content, MixFeedItemBvo.class);
	}

}
