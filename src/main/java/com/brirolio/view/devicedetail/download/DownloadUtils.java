/*
 * Starts the download of one device recording. It builds a DownloadTaskModel, stores it
 * asynchronously through a new DownloadRepository, and only once the insert returns the generated
 * id sends the task to DownloadManagerService in the "task" extra. On API 26+ the service is
 * started with startForegroundService, whose foreground requirement the service meets in onCreate.
 */
package com.brirolio.view.devicedetail.download;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.brirolio.common.MyApplication;
import com.brirolio.model.DownloadTaskModel;
import com.videogo.openapi.bean.EZDeviceRecordFile;

public class DownloadUtils {
    public static void startDownload(Context context,
                                     EZDeviceRecordFile deviceRecordFile,
                                     String deviceSerial,
                                     long eventId,
                                     int channelNo) {
        final DownloadTaskModel task = new DownloadTaskModel(
                deviceSerial,
                eventId,
                channelNo,
                deviceRecordFile
        );

        DownloadRepository repository = new DownloadRepository((Application) MyApplication.applicationContext);
        // The service is started from the repository's executor thread inside this callback, so
        // the task already carries its database id when it is queued.
        repository.insertTask(task, new DownloadRepository.InsertCallback() {
            @Override
            public void onInsertComplete(DownloadTaskModel insertedTask) {
                // 启动服务
                Intent serviceIntent = new Intent(context, DownloadManagerService.class);
                Log.i("TAG", "startDownload: " + insertedTask.toString());
                serviceIntent.putExtra("task", insertedTask);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
                } else {
                    context.startService(serviceIntent);
                }
            }
        });
    }
}
