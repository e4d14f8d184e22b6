/*
 * Per-task callbacks from DownloadManager2, called on the pool thread that runs the task's
 * DownloadWorker.
 */
package com.download;

public interface DownloadListener2 {
    //start
    void onStart(DownloadTask task);

    //retry
    void onRetry(DownloadTask task, int count);

    //progress(current, speed)
    void onProgress(DownloadTask task, long current, long speed);

    //pause
    void onPause(DownloadTask task);

    //complete
    void onComplete(DownloadTask task);

    //error
    void onError(DownloadTask task);
}
