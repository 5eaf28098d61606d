/*
 * Roots PersonalMessageApi's store in a "pmlist" folder under the SystemManagers cache directory,
 * making the folder when it does not exist.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.File;

class PersonalCacheDir implements RootDirProvider {
	final PersonalMessageApi personalMessageApi;
	final SystemManagers systemManagers;

	PersonalCacheDir(PersonalMessageApi personalMessageApi, SystemManagers systemManagers) {
		this.personalMessageApi = personalMessageApi;
		this.systemManagers = systemManagers;
	}

	@Override
	public File getRootDir() {
		// The path is rebuilt on each call, and mkdirs also creates missing parent folders.
		File file = new File(systemManagers.getCacheDir(), "pmlist");
		if (!file.exists())
			file.mkdirs();
		return file;
	}

}
