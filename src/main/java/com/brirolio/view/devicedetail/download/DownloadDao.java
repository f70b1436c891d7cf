/*
 * Room data-access interface over the download_tasks table. Each lookup by user, by user and
 * createTime, or by user and eventId comes in two forms: a plain List, which runs the query on the
 * calling thread, and a LiveData, which Room re-runs and re-emits whenever the table changes. The
 * activity drives the LiveData forms through the view model. Every row holds a userId, so the
 * filtered queries return only one user's tasks.
 */
package com.brirolio.view.devicedetail.download;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.brirolio.model.DownloadTaskModel;

import java.util.List;

@Dao
public interface DownloadDao {
    /**
     * Returns the new row id that Room assigns.
     */
    @Insert
    long insert(DownloadTaskModel task);

    @Update
    void update(DownloadTaskModel task);

    /**
     * Newest first, because createTime sorts descending.
     */
    @Query("SELECT * FROM download_tasks WHERE userId = :userId ORDER BY createTime DESC")
    List<DownloadTaskModel> getTasksByUserId(String userId);

    @Query("SELECT * FROM download_tasks WHERE userId = :userId ORDER BY createTime DESC")
    LiveData<List<DownloadTaskModel>> getTasksByUserIdLive(String userId);

    @Query("SELECT * FROM download_tasks")
    LiveData<List<DownloadTaskModel>> getAllTasksLive();

    @Query("SELECT * FROM download_tasks")
    List<DownloadTaskModel> getAllTasks();

    @Query("SELECT * FROM download_tasks WHERE userId = :userId AND createTime = :date ORDER BY createTime DESC")
    List<DownloadTaskModel> getTasksByDateAndUser(String date, String userId);

    @Query("SELECT * FROM download_tasks WHERE userId = :userId AND createTime = :date ORDER BY createTime DESC")
    LiveData<List<DownloadTaskModel>> getTasksByDateAndUserLive(String date, String userId);

    /**
     * Removes at most one row, since id is the key; an unknown id deletes nothing.
     */
    @Query("DELETE FROM download_tasks WHERE id = :taskId")
    void deleteById(long taskId);

    /**
     * Clears every user's tasks, not just one user's.
     */
    @Query("DELETE FROM download_tasks")
    void deleteAll();

    @Query("SELECT * FROM download_tasks WHERE eventId = :eventId AND userId = :userId")
    List<DownloadTaskModel> getTasksByEventAndUser(long eventId, String userId);

    @Query("SELECT * FROM download_tasks WHERE eventId = :eventId AND userId = :userId")
    LiveData<List<DownloadTaskModel>> getTasksByEventAndUserLive(long eventId, String userId);

    /**
     * Same rows as getTasksByEventAndUserLive, but this form guarantees newest-first order.
     */
    @Query("SELECT * FROM download_tasks WHERE eventId = :eventId AND userId = :userId ORDER BY createTime DESC")
    LiveData<List<DownloadTaskModel>> getTasksByEventAndUserIdLive(long eventId, String userId);
}
