/*
 * Records the download's total size on the update task and publishes a percentage only once it has
 * risen ten or more points above the last published value.
 */
package com.dormevio.zhiyue.android.dialog;

import com.dormevio.zhiyue.android.utils.download.FileDownloader;

class DownloadProgressListener implements FileDownloader.ProgressListener {

	final AppUpdater.DownloadTask task;

	DownloadProgressListener(AppUpdater.DownloadTask task) {
		this.task = task;
	}

	@Override
	public void onProgress(int max, int value) {
		task.totalSize = max;

		// Worked example: with 40 already published, 4900 of 10000 gives 49 and nothing is
		// published, while 5000 gives 50, which becomes the new percent and is published.
		int i = (int) (value * 100L / max);
		if (i >= task.percent + 10) {
			task.percent = i;
			task.publishProgress(task.percent);
		}
	}

}
