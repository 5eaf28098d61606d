/*
 * Gives SpProvider's store its root, the sp subfolder of the system cache directory, and makes
 * that folder and its parents when it does not exist yet.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.File;

class SpDirProvider implements RootDirProvider{
	
	final SpProvider owner;
	final SystemManagers systemManagers;
	
	SpDirProvider(SpProvider spProvider, SystemManagers systemManagers){
		this.owner = spProvider;
		this.systemManagers = systemManagers;
	}

	@Override
	public File getRootDir() {
		File file = new File(systemManagers.getCacheDir(),"sp");
		if (!file.exists()){
			file.mkdirs();
		}
		return file;
	}
}
