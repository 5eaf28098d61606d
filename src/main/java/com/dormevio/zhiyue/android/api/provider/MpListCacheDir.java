/*
 * Gives the MP message store its root: an "mplist" folder under the SystemManagers cache
 * directory, created when missing.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.File;

class MpListCacheDir implements RootDirProvider {
	final MpMessageApi mpMessageApi;
	final SystemManagers systemManagers;

	MpListCacheDir(MpMessageApi mpMessageApi, SystemManagers systemManagers) {
		this.mpMessageApi = mpMessageApi;
		this.systemManagers = systemManagers;
	}

	@Override
	public File getRootDir() {
		// Rebuilt on every call; mkdirs also makes any missing parents, so the folder comes back
		// if it was cleared.
		File file = new File(systemManagers.getCacheDir(), "mplist");
		if (!file.exists())
			file.mkdirs();
		return file;
	}

}
