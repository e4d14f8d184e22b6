/*
 * Downloads one task over HTTP on a pool thread, writing into a RandomAccessFile at the task's
 * downloadedBytes and requesting the rest with a Range header. Each pass of the outer loop is one
 * attempt. A finished read or a pause ends it. An IOException either starts a new attempt or, once
 * the retry budget is spent, reports an error. Every state change goes through the manager's
 * notify methods, which save the task and call listeners.
 */
package com.download;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadWorker implements Runnable {
    private DownloadManager2 manager;
    private DownloadTask task;
    private int retryCount;
    /**
     * Volatile so that a value set from another thread is seen by the read loop in run.
     */
    private volatile boolean paused;//是否暂停任务，默认不暂停
    private String localPath;//文件的本地保存路径
    private boolean running = false;//是否还在运行

    DownloadWorker(DownloadManager2 manager, DownloadTask task) {
        this.manager = manager;
        this.task = task;
        retryCount = 0;
    }

    public void run() {
        // The loop exits only through the break statements: after a completed or paused read, or
        // after the final error.
        while (true) {
            this.running = true;

            RandomAccessFile fileToDownload = null;
            HttpURLConnection connection = null;
            try {
                // 创建输出文件
                fileToDownload = openOutputFile();

                // 创建HTTP请求连接
                connection = openConnection();
                // 创建连接后，任务便开始做下载准备了
                connection.connect();
                // A server that ignores the Range header sends the whole file with 200: start over.
                if (0 != task.getDownloadedBytes() && HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                    task.setDownloadedBytes(0);
                    fileToDownload.setLength(0);
                }

                //将文件保存路径设置给task
                task.setFilePath(localPath);

                // 设置文件总大小
                if (0 == task.getTotalBytes()) {
                    // This runs only while the total is still 0, so a later resumed attempt keeps
                    // the full size from the first response.
                    task.setTotalBytes(connection.getContentLength());
                }

                // 设置文件mime类型
                if (TextUtils.isEmpty(task.getMimeType())) {
                    // getContentType may return null; the mime type then stays empty and is read
                    // again on the next attempt.
                    task.setMimeType(connection.getContentType());
                }

                task.setStatus(DownloadTask.TASK_STATUS_DOWNLOADING);

                // 通知监听器下载已经开始
                manager.notifyStarted(task);

                InputStream input = connection.getInputStream();
                byte[] buffer = new byte[8192];
                int len;
                // The counters start at the resume offset, so current is an absolute file position
                // and progress reports carry absolute byte counts.
                long start = task.getDownloadedBytes(),
                        current = start,
                        lastReported = start,
                        bytesSinceReport = 0,
                        lastReportTime = System.currentTimeMillis();

                // paused is checked before each read, so a pause takes effect within one
                // 8192-byte buffer.
                while (!paused && ((len = input.read(buffer)) != -1)) {
                    // 将数据保存到本地
                    fileToDownload.write(buffer, 0, len);
                    current = current + len;
                    // A report fires once more than 200*512 = 102,400 bytes have arrived since the
                    // last one. For example, 102,500 bytes over 500 ms gives a speed of
                    // 1000*102500/500 = 205,000 bytes per second, and Math.max keeps the divisor
                    // at least 1 ms.
                    bytesSinceReport = current - lastReported;
                    // 通知监听器下载进度
                    if (200 * 512 < (current - lastReported)) {

                        // 计算下载速度
                        long speed = 1000 * bytesSinceReport / Math.max(1, System.currentTimeMillis() - lastReportTime);
                        // 设置新的统计数据
                        lastReportTime = System.currentTimeMillis();
                        lastReported = current;

                        // 设置任务的当前下载位置
                        task.setDownloadedBytes(current);
                        // 设置当前下载速度
                        task.setSpeed(speed);

                        // 通知监听器
                        manager.notifyProgress(task, current, speed);
                    }
                }
                // Inside the loop the task is updated only at reports, so the bytes read since the
                // last report are stored here before pausing or completing.
                task.setDownloadedBytes(current);

                if (paused) {
                    manager.notifyPaused(task);
                } else {
                    manager.notifyCompleted(task);
                }
                break;
            } catch (IOException e) {
                e.printStackTrace();
                // 下载失败时，检测重试次数，决定是否需要重试任务
                if (retryCount <= manager.getConfig().getRetryCount()) {
                    // With the default retry count of 2, failures 1 to 3 trigger retries 1, 2 and
                    // 3, and the fourth failure reports an error. Each retry starts again at once
                    // from the last stored downloadedBytes.
                    retryCount++;
                    manager.notifyRetry(task, retryCount);
                } else {
                    manager.notifyError(task);
                    break;
                }
            } finally {
                // The file and the connection are released after every attempt, whether it
                // succeeded, was paused or failed, so each retry opens fresh ones.
                try {
                    if (null != fileToDownload) {
                        fileToDownload.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (null != connection) {
                    connection.disconnect();
                }
            }
        }
        // running becomes true at the start of each attempt and false only after the loop ends.
        this.running = false;
    }

    /**
     * 创建一个文件用于下载
     */
    private RandomAccessFile openOutputFile() throws IOException {
        // 从下载链接中取得文件名
        String fileName = FileNames.getFileNameFromUrl(task.getUrl());
        // The name comes from the url, and the directory is read from the config on each attempt;
        // a missing folder is created, and mkdirs failing ends the attempt as an IOException.
        File file = new File(manager.getConfig().getDownloadDir(), fileName);
        if (!file.getParentFile().isDirectory() && !file.getParentFile().mkdirs()) {
            throw new IOException("cannot create download folder");
        }
        if (file.exists()) {
        }
        // 保存本地路径
        localPath = file.getAbsolutePath();
        // 创建输出文件对象
        RandomAccessFile fileToDownload = new RandomAccessFile(file, "rw");
        // 通知已下载字节数，使输出文件对象已最新的状态工作
        if (0 != task.getDownloadedBytes()) {
            // Writing resumes at the stored offset; the truncation below then drops any bytes
            // written after the last progress report, so the file and the counter agree.
            fileToDownload.seek(task.getDownloadedBytes());
        }
        // Bytes beyond the resume offset, such as an older and longer file's, are dropped.
        fileToDownload.setLength(task.getDownloadedBytes());
        return fileToDownload;
    }

    /**
     * 创建HTTP请求
     */
    private HttpURLConnection openConnection() throws IOException {
        // Uri.encode leaves the listed characters as they are and percent-encodes others, such as
        // spaces and non-ASCII text, so the existing url structure survives.
        String url = Uri.encode(task.getUrl(), "@#&=*+-_.,:!?()/~'%");
        HttpURLConnection connection = (HttpURLConnection) (new URL(url).
                openConnection());
        // 30-second limits on connecting and on each read; a stalled read throws
        // SocketTimeoutException, which is an IOException, and so goes down the retry path.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        // 通知服务器需要下载的文件范围
        if (0 != task.getDownloadedBytes()) {
            // The open-ended form bytes=N- asks for everything from offset N to the end of the
            // file.
            connection.setRequestProperty("Range", "bytes=" + task.getDownloadedBytes()
                    + "-");
        }

        return connection;
    }

    public boolean isRunning() {
        return running;
    }
}
