/*
 * Gives MixFeedCache's SquareAdStore its root, the squaread subfolder of the system cache
 * directory, and creates that folder and its parents on first request.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.File;

class SquareadDirProvider implements RootDirProvider{
	
	final MixFeedCache owner;
	final SystemManagers systemManagers;
	
	SquareadDirProvider(MixFeedCache squareAdCache,SystemManagers systemManagers){
		this.owner = squareAdCache;
		this.systemManagers = systemManagers;
	}

	@Override
	public File getRootDir() {
		File file = new File(systemManagers.getCacheDir(),"squaread");
		if (!file.exists()){
			file.mkdirs();
		}
		return file;
	}
}
