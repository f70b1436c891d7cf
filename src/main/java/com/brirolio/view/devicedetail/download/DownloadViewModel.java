/*
 * Supplies the download list screen with task lists for the user whose id is stored in shared
 * preferences. Most lists are Room LiveData from DownloadRepository, with a date filter driven by
 * setCurrentDate. A separate in-memory list is filled by loadTasks and patched by updateTask.
 */
package com.brirolio.view.devicedetail.download;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.DownloadTaskModel;

import java.util.List;

public class DownloadViewModel extends AndroidViewModel {
    private DownloadRepository repository;
    private MutableLiveData<List<DownloadTaskModel>> tasksLiveData = new MutableLiveData<>();
    private MutableLiveData<String> currentDate = new MutableLiveData<>();

    public DownloadViewModel(@NonNull Application application) {
        super(application);
        repository = new DownloadRepository(application);
    }

    public LiveData<List<DownloadTaskModel>> getAllTasks() {
        // The user id is read at call time; a later user switch needs a new call to get the
        // matching list.
        return repository.getTasksByUserIdLive(SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId));
    }

    public LiveData<List<DownloadTaskModel>> getTasksByDateAndUserId() {
        // Transformations.switchMap 实现响应式数据转换
        return Transformations.switchMap(currentDate, dateStr ->
                repository.getTasksByDateAndUserIdLive(dateStr, SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId))
        );
    }

    public void setCurrentDate(String dateStr) {
        // setValue requires the main thread.
        currentDate.setValue(dateStr);
    }

    public LiveData<List<DownloadTaskModel>> deleteAllTasks() {
        // Deletion runs on a background thread and is not awaited; the returned live query
        // reflects it once Room sees the change.
        repository.deleteAllTasks();
        return repository.getTasksByUserIdLive(SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId));
    }

    public void deleteTasksById(long id) {
        repository.deleteTaskById(id);
    }

    public void loadTasks(List<DownloadTaskModel> model) {
        tasksLiveData.setValue(model);
    }

    /**
     * Replaces the first item with a matching id in place and republishes the same list object.
     * Without an earlier loadTasks it does nothing; with no match it republishes the list
     * unchanged.
     */
    public void updateTask(DownloadTaskModel task) {
        List<DownloadTaskModel> currentList = tasksLiveData.getValue();
        if (currentList != null) {
            for (int index = 0; index < currentList.size(); index++) {
                DownloadTaskModel itemTask = currentList.get(index);
                if (itemTask.getId() == task.getId()) {
                    currentList.set(index, task);
                    break;
                }
            }
            tasksLiveData.setValue(currentList);
        }

    }


}
