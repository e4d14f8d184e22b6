/*
 * Callback for any task's enqueue, start, pause, completion or error.
 */
package com.download;

public interface TaskObserver {
    void onTaskChanged(DownloadTask task);
}
