/*
 * Coordinates downloads: enqueue wraps each task in a DownloadWorker, records it in workers, saves
 * it to the TaskStore and submits it to a fixed thread pool. Workers report back through the
 * package-private notify methods, which set the task's status, save the task and call observers
 * and the task's listener. Completion and error drop the task from workers and listeners, so the
 * same id can be enqueued afresh. Tasks are matched by id, so another object with the same id
 * counts as the same task.
 */
package com.download;

import android.content.Context;
import android.text.TextUtils;

import com.ads.util.Logger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * des:下载器
 */
public class DownloadManager2 {
    private Context context;
    private DownloadConfig config;
    private TaskStore taskStore;//任务存储器
    private ExecutorService executor;//线程池，负责执行所有的下载任务
    //任务下载器
    private ConcurrentHashMap<DownloadTask, DownloadWorker> workers = new ConcurrentHashMap();
    //下载监听器
    private ConcurrentHashMap<DownloadTask, DownloadListener2> listeners = new ConcurrentHashMap();
    //任务变化监听
    private LinkedList<TaskObserver> observers = new LinkedList();

    /**
     * The pool size comes from the config's thread count, so with the default of 2 at most two
     * tasks download at once and the rest wait in the pool's queue with WAITING status; a null
     * config falls back to DownloadConfig.create.
     */
    public DownloadManager2(Context context, DownloadConfig config) {
        this.context = context;
        if (null == config) {
            this.config = DownloadConfig.create(this);
            taskStore = this.config.getTaskStore(this);
            executor = Executors.newFixedThreadPool(this.config.getThreadCount());
        } else {
            this.config = config;
            taskStore = this.config.getTaskStore(this);
            executor = Executors.newFixedThreadPool(this.config.getThreadCount());
        }
    }

    /**
     * 获取下载配置
     */
    public DownloadConfig getConfig() {
        return config;
    }

    /**
     * 增加下载监听器
     */
    public void addListener(DownloadTask task, DownloadListener2 listener) {
        Logger.log("DownloadManager", "try to addDownloadTaskListener");
        // Only a task that has been enqueued and has not yet completed or failed can get a
        // listener, so call this after enqueue; a second call for the same id replaces the earlier
        // listener.
        if (task == null || !workers.containsKey(task)) {
            return;
        }
        //增加监听
        Logger.log("DownloadManager", "addDownloadTaskListener");
        listeners.put(task, listener);
    }

    /**
     * 移除下载监听器
     */
    public void removeListener(DownloadTask task) {
        Logger.log("DownloadManager", "try to removeDownloadTaskListener");
        if (task == null || !listeners.containsKey(task)) {
            return;
        }
        Logger.log("DownloadManager", "removeDownloadTaskListener");
        listeners.remove(task);
    }

    /**
     * 增加下载任务到队列中
     */
    public void enqueue(DownloadTask task) {
        // TextUtils.isEmpty is also true for null, so a task with no url is rejected as well.
        if (TextUtils.isEmpty(task.getUrl())) {
            throw new IllegalArgumentException("task's url cannot be empty");
        }
        // A task whose id already has a worker is ignored rather than started a second time.
        if (workers.containsKey(task)) {
            return;
        }
        // 实例化任务工作器
        DownloadWorker worker = new DownloadWorker(this, task);
        workers.put(task, worker);
        task.setStatus(DownloadTask.TASK_STATUS_WAITING);
        if (taskStore.findById(task.getId()) == null) {
            taskStore.add(task);
        } else {
            taskStore.add(task);
        }
        notifyObservers(task);
        // 提交到线程池
        executor.submit(worker);
    }

    /**
     * 判断任务是否还在下载
     */
    public boolean isDownloading(DownloadTask task) {
        // Returns false both for a task never enqueued and for one that has completed or failed,
        // since neither has a worker entry.
        DownloadWorker worker = workers.get(task);
        return null != worker ? worker.isRunning() : false;
    }

    public DownloadTask findTask(String id) {
        // Task objects held by waiting or running workers are returned first; other ids fall
        // through to the store's lookup.
        Iterator<DownloadTask> iterator = workers.keySet().iterator();
        while (iterator.hasNext()) {
            DownloadTask task = iterator.next();
            if (task.getId().equals(id)) {
                return task;
            }
        }
        return taskStore.findById(id);
    }

    /**
     * 获取所有的下载任务
     */
    public List<DownloadTask> getAllTasks() {
        return taskStore.getAll();
    }

    /**
     * 增加任务观察者
     */
    public void addObserver(TaskObserver observer) {
        if (null != observer && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * 通知所有任务的观察者
     */
    public void notifyObservers(DownloadTask task) {
        for (TaskObserver observer : observers) {
            observer.onTaskChanged(task);
        }
    }

    // 通知对应任务的监听器
    void notifyProgress(DownloadTask task, long current, long speed) {
        // Unlike the other state changes, progress saves the task but skips observers, so
        // observers are not called for every chunk of about 100 KB.
        task.setStatus(DownloadTask.TASK_STATUS_DOWNLOADING);
        DownloadListener2 listener = listeners.get(task);
        taskStore.add(task);
        if (null != listener) {
            listener.onProgress(task, current, speed);
        }
    }

    // 通知对应任务的监听器
    void notifyStarted(DownloadTask task) {
        task.setStatus(DownloadTask.TASK_STATUS_DOWNLOADING);
        DownloadListener2 listener = listeners.get(task);
        taskStore.add(task);
        notifyObservers(task);
        if (null != listener) {
            listener.onStart(task);
        }
    }


    // 通知对应任务的监听器
    void notifyPaused(DownloadTask task) {
        task.setStatus(DownloadTask.TASK_STATUS_PAUSE);
        DownloadListener2 listener = listeners.get(task);
        taskStore.add(task);
        notifyObservers(task);
        if (null != listener) {
            listener.onPause(task);
        }
    }

    // 通知对应任务的监听器
    void notifyCompleted(DownloadTask task) {
        task.setStatus(DownloadTask.TASK_STATUS_COMPLETE);
        DownloadListener2 listener = listeners.get(task);
        taskStore.add(task);
        notifyObservers(task);
        // The listener was fetched above, so it is still called after removeTask clears both maps.
        removeTask(task);
        if (null != listener) {
            listener.onComplete(task);
        }
    }

    // 通知对应任务的监听器
    void notifyError(DownloadTask task) {
        task.setStatus(DownloadTask.TASK_STATUS_ERROR);
        DownloadListener2 listener = listeners.get(task);
        taskStore.add(task);
        notifyObservers(task);
        removeTask(task);
        if (null != listener) {
            listener.onError(task);
        }
    }

    // 通知对应任务的监听器
    void notifyRetry(DownloadTask task, int count) {
        // A retry changes neither the status nor the store; only the listener hears of it, with
        // the attempt count starting at 1.
        DownloadListener2 listener = listeners.get(task);
        if (null != listener) {
            listener.onRetry(task, count);
        }
    }

    //删除指定任务
    private void removeTask(DownloadTask task) {
        workers.remove(task);
        listeners.remove(task);
    }

}
