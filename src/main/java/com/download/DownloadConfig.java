/*
 * Holds the download settings: target directory, parallel thread count, retry count and task
 * store. A config comes either from create, which fills defaults and builds the store at once, or
 * from Builder, which leaves the store to be made on the first getTaskStore call. DownloadManager2
 * reads the thread count and store when it is constructed, and DownloadWorker reads the directory
 * and retry count on each attempt.
 */
package com.download;

import android.content.Context;

/**
 * 下载配置
 */
public class DownloadConfig {
    private String downloadDir;//下载文件存放目录
    private int threadCount;//并行下载的线程数量
    private int retryCount;//下载失败时的重试次数
    private TaskStore taskStore;//任务默认存储器

    /**
     * Defaults are the shared default directory, 2 threads and 2 retries; the constructor is
     * private, so only create and Builder make instances.
     */
    private DownloadConfig() {
        downloadDir = DownloadPaths.defaultDownloadDir;
        threadCount = 2;
        retryCount = 2;
    }

    /**
     * 获取下载文件存放目录
     */
    public String getDownloadDir() {
        return downloadDir;
    }

    /**
     * 获取并行下载的线程数量
     */
    public int getThreadCount() {
        return threadCount;
    }

    /**
     * 获取下载失败时的重试次数
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * 获取任务存储器
     */
    public TaskStore getTaskStore(DownloadManager2 downloadManager) {
        // A config from Builder has no store yet, so the first call creates one for the given
        // manager and caches it; later calls return that same store and ignore their argument.
        if (taskStore == null) {
            taskStore = TaskStoreFactory.create(downloadManager);
        }
        return taskStore;
    }


    /**
     * 创建默认的配置
     */
    public static DownloadConfig create(DownloadManager2 downloadManager) {
        DownloadConfig config = new DownloadConfig();
        config.taskStore = TaskStoreFactory.create(downloadManager);
        return config;
    }

    /**
     * 使用构造器构建配置
     */
    public static class Builder {
        /**
         * Setters write straight into this one instance and build returns it, so a setter called
         * after build still changes the returned config.
         */
        private DownloadConfig config;

        public Builder(Context context) {
            config = new DownloadConfig();
        }

        public DownloadConfig build() {
            return config;
        }

        // 设置下载目录
        public Builder setDownloadDir(String downloadDir) {
            config.downloadDir = downloadDir;
            return this;
        }

        // 设置下载线程数
        public Builder setThreadCount(int count) {
            config.threadCount = count;
            return this;
        }

    }
}
