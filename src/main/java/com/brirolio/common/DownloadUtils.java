/*
 * Downloads an APK as soon as it is constructed, then installs it. The constructor queues the file
 * with the system DownloadManager into the app's external downloads directory, shows a progress
 * notification with id 0, and registers a receiver for the download-complete broadcast. Each
 * broadcast runs checkStatus, which queries the download by its id. Success leads to installAPK, a
 * running download updates the progress bar, and a failure shows a toast and removes the
 * notification. cleanup() unregisters the receiver if it is still registered.
 */
package com.brirolio.common;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.Gravity;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.homerun.petsmart.R;
import com.brirolio.widget.CustomToast;

import java.io.File;
import java.io.IOException;

/**
 * 下载工具类
 */
public class DownloadUtils {

    private DownloadManager downloadManager;
    /**
     * Stays 0 if the DownloadManager service could not be obtained, because enqueue is then
     * skipped.
     */
    private long downloadId;
    private BroadcastReceiver receiver;
    private Context mContext;
    private String name;
    /**
     * The absolute destination path, set in downloadAPK and later used by installAPK to locate the
     * file.
     */
    private String pathstr;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    public DownloadUtils(Context mContext, String url, String name) {
        this.mContext = mContext;
        this.name = name;
        // All work starts here, so constructing the object is enough to begin the download.
        downloadAPK(url, name);
    }

    /**
     * 开始下载
     */
    private void downloadAPK(String url, String name) {
        CustomToast.showCustomToast(mContext, mContext.getString(R.string.download_toast_notice1), Gravity.CENTER, 0, 0, 0);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 设置不允许漫游
        request.setAllowedOverRoaming(false);
        // 设置通知栏下载显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 设置通知栏标题
        request.setTitle(mContext.getString(R.string.app_name));
        // 设置描述
        request.setDescription(mContext.getString(R.string.download_toast_notice2));
        // 设置下载可见
        request.setVisibleInDownloadsUi(true);
        // 设置下载文件保存路径
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        // The destination is the app-specific external Downloads directory plus the given name;
        // pathstr records the same path for the install step.
        request.setDestinationUri(Uri.fromFile(file));
        pathstr = file.getAbsolutePath();

        if (downloadManager == null) {
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        if (downloadManager != null) {
            //将下载请求加入下载队列
            downloadId = downloadManager.enqueue(request);
        }

        // 注册一个广播，用于监听下载完成或下载失败的广播
        registerReceiver();

        // 启动通知栏显示下载进度
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses channel "download_channel"; every notify and cancel call uses id 0, so each one
        // replaces the same notification entry.
        notificationBuilder = new NotificationCompat.Builder(mContext, "download_channel")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(mContext.getString(R.string.download_toast_notice2))
                .setContentText(mContext.getString(R.string.download_toast_notice3))
                .setProgress(100, 0, false)
                .setOngoing(true);

        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * 注册广播监听下载完成
     */
    private void registerReceiver() {
        // The null check keeps repeated calls from registering a second receiver.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    checkStatus();
                }
            };

            mContext.registerReceiver(receiver,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * 查询下载进度和状态
     */
    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            //获取下载状态
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    //下载完成后安装apk
                    installAPK();
                    cursor.close();
                    break;
                case DownloadManager.STATUS_RUNNING: {
                    //更新 Notification 中的进度条
                    int downloadedBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    if (totalBytes > 0) {
                        // Multiplying by 100L keeps the product in long, so large byte counts do
                        // not overflow int. For example, 512 of 2048 bytes gives 25.
                        int progress = (int) (downloadedBytes * 100L / totalBytes);
                        notificationBuilder.setProgress(100, progress, false);
                        notificationManager.notify(0, notificationBuilder.build());
                    }
                }
                break;
                case DownloadManager.STATUS_FAILED: {
                    CustomToast.showCustomToast(mContext, mContext.getString(R.string.download_toast_notice4), Gravity.CENTER, 0, 0, 0);
                    cursor.close();
                    // The receiver is unregistered only on failure; after success it stays
                    // registered until cleanup() is called.
                    mContext.unregisterReceiver(receiver);
                    receiver = null;
                    notificationManager.cancel(0);
                }
                break;
            }
        }
        cursor.close();
    }

    /**
     * 下载完成后安装apk
     */
    private void installAPK() {
        // 设置 APK 文件权限
        setPermission(pathstr);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File apkFile = new File(pathstr);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(mContext, "com.homerun.petsmart", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        // Android 8.0 及以上系统需要检查安装权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Without permission to install unknown apps, the settings screen opens instead. The
            // notification then becomes tappable and carries the install intent, so the user can
            // retry after granting permission.
            if (!mContext.getPackageManager().canRequestPackageInstalls()) {
                Uri packageUri = Uri.parse("package:" + mContext.getPackageName());
                Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(permissionIntent);
                notificationBuilder.setProgress(0, 0, false)
                        .setContentText(mContext.getString(R.string.download_toast_notice5))
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE));
                notificationManager.notify(0, notificationBuilder.build());
                return;
            }
        }

        // Marks the notification as finished by removing the progress bar and making it
        // dismissible before the installer starts.
        notificationBuilder.setProgress(0, 0, false)
                .setContentText(mContext.getString(R.string.download_toast_notice5))
                .setOngoing(false);
        notificationManager.notify(0, notificationBuilder.build());
        mContext.startActivity(intent);
    }

    private void setPermission(String absolutePath) {
        new Thread(() -> {
            String command = "chmod 644 " + absolutePath;
            Runtime runtime = Runtime.getRuntime();
            try {
                runtime.exec(command);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Call this when the owner goes away; it does nothing if the receiver was already removed
     * after a failure.
     */
    public void cleanup() {
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

}
