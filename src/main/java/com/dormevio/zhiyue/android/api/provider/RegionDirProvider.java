/*
 * Gives the region store its root folder, the region subfolder of the system cache directory, and
 * creates that folder and any missing parents when it does not exist.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.File;

class RegionDirProvider implements RootDirProvider{
	
	final PortalRegionCache owner;
	final SystemManagers systemManagers;
	
	RegionDirProvider(PortalRegionCache pageRegionCache,SystemManagers systemManagers){
		this.owner = pageRegionCache;
		this.systemManagers = systemManagers;
	}
	
	@Override
	public File getRootDir() {
		File root = new File(systemManagers.getCacheDir(), "region");
		if (!root.exists()) {
			root.mkdirs();
		}
		return root;
	}

}
