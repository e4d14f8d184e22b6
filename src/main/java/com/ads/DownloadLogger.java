/*
 * Logs the progress of download tasks. As a TaskObserver it receives each task change and logs the
 * saved file path when a task completes, or the file name while it is still downloading. Other
 * statuses log nothing.
 */
package com.ads;

import android.content.Context;

import com.download.TaskObserver;
import com.download.DownloadTask;
import com.ads.util.Logger;

public class DownloadLogger implements TaskObserver {

    private static final String TAG = DownloadLogger.class.getSimpleName();
    private Context context;
    private static DownloadLogger instance;

    public DownloadLogger(Context context) {
        this.context = context;
    }

    /**
     * Keeps the context from the first call, and later calls return that same logger whatever they
     * pass. The public constructor can still create separate loggers.
     */
    public static DownloadLogger getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadLogger(context);
        }
        return instance;
    }

    @Override
    public void onTaskChanged(DownloadTask task) {
        if (task.getStatus() == DownloadTask.TASK_STATUS_COMPLETE) {
            Logger.log(TAG, "DownloadSavePath:"
                    + task.getFilePath());
        } else if (task.getStatus() == DownloadTask.TASK_STATUS_DOWNLOADING) {
            Logger.log(TAG, "STATUS_RUNNING:"
                    + task.getFileName());
        }
    }
}
