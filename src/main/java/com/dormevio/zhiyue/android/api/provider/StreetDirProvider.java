/*
 * Gives StreetProvider's StreetStore its root, the street subfolder of the system cache directory,
 * and creates that folder and any missing parents when they are absent.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.File;

class StreetDirProvider implements RootDirProvider{
	
	final StreetProvider owner;
	final SystemManagers systemManagers;
	
	StreetDirProvider(StreetProvider streetProvider,SystemManagers systemManagers){
		this.owner = streetProvider;
		this.systemManagers = systemManagers;
	}

	@Override
	public File getRootDir() {
		File file = new File(systemManagers.getCacheDir(),"street");
		if (!file.exists()){
			file.mkdirs();
		}
		return file;
	}
}
