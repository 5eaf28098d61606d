/*
 * Gives the user activities store its root, the useractivities subfolder of the system cache
 * directory, and creates that folder and any missing parents when it does not exist.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.File;

class UserActivitiesDirProvider implements RootDirProvider{
	
	final UserActivitiesCache owner;
	final SystemManagers systemManagers;
	
	UserActivitiesDirProvider(UserActivitiesCache ac,SystemManagers systemManagers){
		this.owner = ac;
		this.systemManagers = systemManagers;
	}

	@Override
	public File getRootDir() {
		File file = new File(systemManagers.getCacheDir(),"useractivities");
		if(!file.exists()){
			file.mkdirs();
		}
		return file;
	}
}
