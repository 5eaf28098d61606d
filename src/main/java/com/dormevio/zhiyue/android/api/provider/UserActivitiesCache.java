/*
 * Builds a UserActivitiesStore rooted at the useractivities cache folder on construction and holds
 * it, with no methods here that read or write it.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.cache.UserActivitiesStore;
import com.dormevio.zhiyue.android.system.SystemManagers;

public class UserActivitiesCache {
	
	private SystemManagers systemManagers;
	private UserActivitiesStore store;
	
	public UserActivitiesCache(SystemManagers systemManagers){
		this.systemManagers = systemManagers;
		this.store = new UserActivitiesStore(new UserActivitiesDirProvider(this, systemManagers));
	}

}
