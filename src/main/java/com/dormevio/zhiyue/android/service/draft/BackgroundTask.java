/*
 * Runs execute() after dropping the running thread to background priority, which stays set on that
 * thread afterwards.
 */
package com.dormevio.zhiyue.android.service.draft;

import android.os.Process;

/**
 * 后台任务
 * 
 */
public abstract class BackgroundTask implements Runnable {
	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		execute();
	}

	public abstract void execute();
}
