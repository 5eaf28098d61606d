/*
 * Points the message store at a "msg" folder inside the SystemManagers cache directory, making it
 * if absent.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.client.cache.dir.RootDirProvider;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.File;

class MessageCacheDir implements RootDirProvider {
	final MessageApi messageApi;
	final SystemManagers systemManagers;

	MessageCacheDir(MessageApi messageApi, SystemManagers systemManagers) {
		this.messageApi = messageApi;
		this.systemManagers = systemManagers;
	}

	@Override
	public File getRootDir() {
		// Checked on each call, so a folder removed at runtime is made again the next time the
		// root is asked for.
		File file = new File(systemManagers.getCacheDir(), "msg");
		if (!file.exists())
			file.mkdirs();
		return file;
	}

}
