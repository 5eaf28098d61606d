/*
 * Supplies an "appclips" root folder under the SystemManagers cache directory, creating it on
 * demand.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.File;

class AppClipCacheDir implements RootDirProvider {
	final ClipCacheHolder owner;
	final SystemManagers systemManagers;

	AppClipCacheDir(ClipCacheHolder owner, SystemManagers systemManagers) {
		this.owner = owner;
		this.systemManagers = systemManagers;
	}

	@Override
	public File getRootDir() {
		// Rebuilt on every call, and mkdirs also makes missing parent folders.
		File file = new File(systemManagers.getCacheDir(), "appclips");
		if (!file.exists())
			file.mkdirs();
		return file;
	}

}
