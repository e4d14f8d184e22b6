package com.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Builds the task store: all tasks by id, kept in one serialized file under the manager's download
 * folder, so they survive a restart.
 */
public class TaskStoreFactory {

    public static TaskStore create(DownloadManager2 manager) {
        return new FileTaskStore(manager);
    }

    static class FileTaskStore implements TaskStore {
        private final DownloadManager2 manager;
        private LinkedHashMap<String, DownloadTask> tasks;

        FileTaskStore(DownloadManager2 manager) {
            this.manager = manager;
        }

        // Found on first use: the manager's config is set only after the store is made.
        private File file() {
            return new File(manager.getConfig().getDownloadDir(), ".tasks");
        }

        @SuppressWarnings("unchecked")
        private LinkedHashMap<String, DownloadTask> tasks() {
            if (tasks == null) {
                tasks = new LinkedHashMap<String, DownloadTask>();
                if (file().isFile()) {
                    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file()))) {
                        tasks = (LinkedHashMap<String, DownloadTask>) in.readObject();
                    } catch (IOException | ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            return tasks;
        }

        private void save() {
            File file = file();
            file.getParentFile().mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(tasks);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public synchronized void add(DownloadTask task) {
            tasks().put(task.getId(), task);
            save();
        }

        @Override
        public synchronized DownloadTask findById(String id) {
            return tasks().get(id);
        }

        @Override
        public synchronized List<DownloadTask> getAll() {
            return new ArrayList<DownloadTask>(tasks().values());
        }

        @Override
        public synchronized void remove(DownloadTask task) {
            tasks().remove(task.getId());
            save();
        }
    }
}
