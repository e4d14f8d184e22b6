package com.download;

import java.util.List;

/**
 * des:下载任务的存储器配置内容
 */
public interface TaskStore {

    /**
     * 添加新的下载任务
     */
    void add(DownloadTask task);

    /**
     * 根据id取得下载任务
     */
    DownloadTask findById(String id);

    /**
     * 获得所有的下载任务
     */
    List<DownloadTask> getAll();

    /**
     * 删除指定下载任务
     */
    void remove(DownloadTask task);

}
