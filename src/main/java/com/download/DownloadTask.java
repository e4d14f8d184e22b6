/*
 * A serializable record of one download: its id, url, file name, mime type, local path, byte
 * counts, speed and status. Identity is the id alone, because equals and hashCode both use only
 * id, and that lets DownloadManager2 use tasks as map keys. DownloadWorker fills in the path,
 * size, mime type and progress as it downloads, and the manager sets the status.
 */
package com.download;

import java.io.Serializable;

/**
 * 下载任务
 */
public class DownloadTask implements Serializable{

    //=== 任务状态 ===
    public static final int TASK_STATUS_WAITING = 1 << 0;//等待下载
    /**
     * The status values are single bits: WAITING 1, DOWNLOADING 2, PAUSE 4, COMPLETE 16 and ERROR
     * 32. setStatus stores one of them at a time.
     */
    public static final int TASK_STATUS_DOWNLOADING = 1 << 1;//下载中
    public static final int TASK_STATUS_PAUSE = 1 << 2;//下载暂停
    public static final int TASK_STATUS_COMPLETE = 1 << 4;//下载完成
    public static final int TASK_STATUS_ERROR = 1 << 5;//下载错误(网络或者文件创建失败等)

    private String id;//任务ID，具有唯一性
    private String url;//下载链接
    private String fileName;//文件名，默认为网络请求参数中自动解析的，也可以外部指定
    private String mimeType;//文件类型
    private String filePath;//文件保存路径
    /**
     * A value of 0 means not yet known; the worker fills it once from the response's content
     * length, which is -1 when the server gives none.
     */
    private long totalBytes;//文件总大小
    /**
     * This is the resume offset: the worker seeks to it and asks for it in a Range header. It is
     * updated at each progress report and when reading stops.
     */
    private long downloadedBytes;//已下载字节数
    private long speed;//下载速度
    private int status;//下载任务状态

    /**
     * A new task starts at 0 bytes with WAITING status; its url must be set before enqueue, which
     * rejects an empty one.
     */
    public DownloadTask(String id) {
        this.id = id;
        downloadedBytes = 0;
        totalBytes = 0;
        status = TASK_STATUS_WAITING;
    }

    /**
     * Two tasks with the same id are equal whatever their other fields hold; a null id throws
     * NullPointerException here and in hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o || !(o instanceof DownloadTask)) {
            return false;
        }
        DownloadTask other = (DownloadTask) o;
        return id.equals(other.getId());
    }

    @Override
    public int hashCode() {
        // Like equals, the hash uses id alone.
        return id.hashCode();
    }

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
