/*
 * Single Room database holding the DownloadTaskModel table, opened lazily through getInstance and
 * shared by every caller in the process.
 */
package com.brirolio.view.devicedetail.download;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.brirolio.model.DownloadTaskModel;

@Database(entities = {DownloadTaskModel.class}, version = 4, exportSchema = false)
public abstract class DownloadDatabase extends RoomDatabase {
    private static DownloadDatabase instance;

    public abstract DownloadDao downloadDao();

    // synchronized makes two threads calling at once see one build, and the application context
    // keeps the database from holding an activity.
    public static synchronized DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                            DownloadDatabase.class, "download_database")
                    .fallbackToDestructiveMigration() // 版本变更时清空数据重建
                    .build();
        }
        return instance;
    }
}
