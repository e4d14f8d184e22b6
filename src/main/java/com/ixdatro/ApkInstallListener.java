/*
 * Download listener that startDownload attaches when tips are wanted. Only completion matters: it
 * passes the finished file path to AppUtils.installApk with the manager's context and ignores
 * every other event.
 */
package com.ixdatro;

import com.download.DownloadListener2;
import com.download.DownloadTask;
import com.ads.util.AppUtils;

class ApkInstallListener implements DownloadListener2 {
	final AdManager helper;
	ApkInstallListener(AdManager helper) {
		this.helper = helper;
	}

	public void onStart(DownloadTask task) {
	}

	public void onProgress(DownloadTask task, long completedSize, long totalSize) {
	}

	public void onPause(DownloadTask task) {
	}

	public void onComplete(DownloadTask task) {
		AppUtils.installApk(helper.context, task.getFilePath());
	}

	public void onError(DownloadTask task) {
	}

	@Override
	public void onRetry(DownloadTask task, int retryCount) {
	}
}
