/*
 * Wraps DownloadDao from the shared DownloadDatabase and decides which writes run in the
 * background and how. Inserts with a callback and deletes by id go through a single-thread
 * executor that each repository instance owns. Updates, callback-less inserts and delete-all each
 * start a fresh thread. Reads and the Sync methods run on the caller's thread.
 */
package com.brirolio.view.devicedetail.download;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.brirolio.model.DownloadTaskModel;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DownloadRepository {
    private DownloadDao downloadDao;
    private Executor executor;

    public DownloadRepository(Application application) {
        DownloadDatabase db = DownloadDatabase.getInstance(application);
        downloadDao = db.downloadDao();
        executor = Executors.newSingleThreadExecutor();
    }

    // 回调接口定义
    public interface InsertCallback {
        void onInsertComplete(DownloadTaskModel task);
    }

    // 异步插入任务
    public void insertTask(DownloadTaskModel task, InsertCallback callback) {
        // The generated row id is copied onto the task before the callback runs. The callback
        // therefore sees the stored id but runs on the executor thread, not the main thread.
        executor.execute(() -> {
            long id = downloadDao.insert(task);
            task.setId(id); // 更新任务的ID

            if (callback != null) {
                callback.onInsertComplete(task);
            }
        });
    }

    // 同步插入任务
    public DownloadTaskModel insertTaskSync(DownloadTaskModel task) {
        // Blocks the caller for the insert; it must not be called where the database may not be
        // touched on the current thread.
        long id = downloadDao.insert(task);
        task.setId(id);
        return task;
    }

    public void insertTask(DownloadTaskModel task) {
        new Thread(() -> downloadDao.insert(task)).start();
    }

    public void updateTask(DownloadTaskModel task) {
        // Each update gets its own thread, so several rapid updates to one task have no guaranteed
        // order.
        new Thread(() -> downloadDao.update(task)).start();
    }

    public void deleteTaskById(long id) {
        // Runs on the same executor as insertTask with a callback, so an earlier queued insert
        // from this instance finishes first.
        executor.execute(() -> {
            downloadDao.deleteById(id);
        });
    }

    public void deleteTaskByIdSync(long id) {
        downloadDao.deleteById(id);
    }

    public void deleteAllTasks() {
        new Thread(() -> downloadDao.deleteAll()).start();
    }

    public List<DownloadTaskModel> getAllTasks() {
        return downloadDao.getAllTasks();
    }

    public LiveData<List<DownloadTaskModel>> getAllTasksLive() {
        return downloadDao.getAllTasksLive();
    }

    public List<DownloadTaskModel> getTasksByUserId(String userId) {
        return downloadDao.getTasksByUserId(userId);
    }

    public LiveData<List<DownloadTaskModel>> getTasksByUserIdLive(String userId) {
        return downloadDao.getTasksByUserIdLive(userId);
    }

    public List<DownloadTaskModel> getTasksByEventAndUser(String userId, long eventId) {
        // Takes (userId, eventId) but passes them to the DAO as (eventId, userId); the live
        // variant below does the same.
        return downloadDao.getTasksByEventAndUser(eventId, userId);
    }

    public LiveData<List<DownloadTaskModel>> getTasksByEventAndUserIdLive(String userId, long eventId) {
        return downloadDao.getTasksByEventAndUserIdLive(eventId, userId);
    }

    public List<DownloadTaskModel> getTasksByDateAndUserId(String dateStr, String userId) {
        return downloadDao.getTasksByDateAndUser(dateStr, userId);
    }

    public LiveData<List<DownloadTaskModel>> getTasksByDateAndUserIdLive(String dateStr, String userId) {
        return downloadDao.getTasksByDateAndUserLive(dateStr, userId);
    }
}
