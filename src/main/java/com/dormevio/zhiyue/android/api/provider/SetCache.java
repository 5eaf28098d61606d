/*
 * Keeps named sets of strings in a SetStore under the folder given by ReverseCacheDir. saveEntry
 * adds one element to a key's stored set, and getSet reads the set back through the configured
 * API's parser.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.cache.SetStore;
import com.dormevio.zhiyue.android.api.core.client.AppConfigHolder;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.io.IOException;
import java.util.HashSet;

public class SetCache {
	
	private static final String LOG_TAG = SetCache.class.getName();
    
	private SetStore store;
	
	public SetCache(SystemManagers systemManagers){
		this.store = new SetStore(new ReverseCacheDir(this, systemManagers));
	}
	
	public void saveEntry(String key,String element) throws IOException{
		this.store.addEntry(key, element);
	}
	
	public HashSet<String> getSet(String key)throws DataParserException, IOException{
		// Stays null when the key is blank or nothing is stored for it, so callers must check for
		// null rather than for an empty set.
		HashSet<String> set = null;
		if(!StringUtils.isBlank(key)){
			String json =  this.store.readSet(key);
			if(StringUtils.isNotBlank(json)){
				set = AppConfigHolder.getApi().getParser().parseStringSet(json);
			}
		}
		return set;
	}

}
