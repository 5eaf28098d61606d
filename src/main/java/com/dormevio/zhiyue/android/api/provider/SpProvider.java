/*
 * Entry point for the sp data. Each getter builds a short-lived fetcher that shares this object's
 * SpStore, runs its fetch with the caller's FetchPolicy, and casts the Object result to the
 * expected type. The save methods write JSON straight into the same store slots those fetchers
 * read, so saved data is what a later store read returns. The string list is kept apart and never
 * throws to callers.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.cache.SpStore;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.api.core.error.DataSerializeException;
import com.dormevio.zhiyue.android.api.core.error.HttpApiException;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchPolicy;
import com.dormevio.zhiyue.android.api.provider.CachedFetcher.FetchState;
import com.dormevio.zhiyue.android.model.meta.sp.SpCatList;
import com.dormevio.zhiyue.android.model.meta.sp.SpItemList;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpException;

public class SpProvider{
	
	private final SystemManagers systemManagers;
	/**
	 * Package-private so the fetcher classes can reach it through their owner field.
	 */
	final SpStore store;
	
	public SpProvider(SystemManagers systemManagers){
		this.systemManagers = systemManagers;
	    this.store = new SpStore(new SpDirProvider(this, systemManagers));
	}

	public SpCatList getSpCatList(FetchPolicy hint) throws DataParserException, HttpException,
			HttpApiException, IOException {
		Log.d("SpProvider", "getSpCatList " + hint);
		return (SpCatList) new SpCatProvider(this, systemManagers).fetch(hint);
	}

	/**
	 * Serialising and writing errors are swallowed, so a failed save goes unreported.
	 */
	public void saveStringList(List<String> onlyRead){
		try {
		this.store.writeStringList(JsonHelper.toJson(onlyRead));
	    	} catch (Exception e) {
	    	}
    }
	
	public List<String> loadStringList(){
		try {
			List<String> list = JsonHelper.fromJsonList(this.store.readStringList(), String.class);
			// A null parse result and any exception both become a new empty list, so callers never
			// get null.
			return list == null ? new ArrayList<String>() : list;
		}catch (Exception e){
			return new ArrayList<>();
		}
	}
	
	/**
	 * The key here names the same slot that SpItemListProvider uses for its id, so data saved
	 * under id x is what getSpItemList with id x reads from the store.
	 */
	public void saveSpItemList(String key,SpItemList spItemList) throws DataSerializeException, IOException{	    
	    String json = JsonHelper.toJson(spItemList);
	    this.store.writeItemList(key, json);
	}
	
	public SpItemList getSpItemList(
			FetchPolicy hint, FetchState callback,
			String id,String key)
					throws DataParserException, HttpException, HttpApiException, IOException {

		// Recording the policy before the fetch lets the FetchState report both the policy and
		// which hook, network or store, then ran.
		if (callback != null) {
			callback.setPolicy(hint);
		}
		Log.d("SpProvider", "getSpItemList " + hint);

		return (SpItemList) new SpItemListProvider(
			this, this.systemManagers, callback,id, key).fetch(hint);
	}
	
	public Map<String, String> getSpStatus(FetchPolicy hint,
			String id,
			List<String> ids) throws DataParserException, HttpException,HttpApiException, IOException {
		Log.d("SpProvider", "getSpStatus " + hint);
		return (Map<String, String>) (new SpLikedStatusProvider(this, this.systemManagers, ids,id).fetch(hint));
	}
	
	public void saveLikedList(SpItemList spItemList) throws DataSerializeException, IOException{
		String json = JsonHelper.toJson(spItemList);
		this.store.writeItemList("liked",json);
	}
	
	public void saveLikedStatus(String itemId,Map<String,String> map) throws DataSerializeException, IOException{
		String json = JsonHelper.toJson(map);
		//本地化
		this.store.writeLikedStatus(itemId,json);
	}
	
	public SpItemList getLikedList(
			FetchPolicy hint,
			String key)
			throws DataParserException, HttpException, HttpApiException, IOException {

		Log.d("SpProvider", "getSpItemList " + hint);

		return (SpItemList) new SpLikedListProvider(
				this, this.systemManagers,key).fetch(hint);
	}
}
