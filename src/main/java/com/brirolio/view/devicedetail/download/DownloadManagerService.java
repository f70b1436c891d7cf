/*
 * Runs a foreground service that downloads device recordings one at a time through the EZ Open SDK
 * stream downloader. Tasks arrive by start intent or addDownloadTask and go into a blocking queue.
 * A single worker thread takes each task, marks it downloading, starts a timed progress feed on
 * the main thread, then waits on the service monitor until an SDK callback or cancelDownload
 * clears currentTask through taskComplete. Status and progress changes are written through
 * DownloadRepository and passed to an optional DownloadCallback on the main thread. Successful
 * files are also copied into the shared Movies collection.
 */
package com.brirolio.view.devicedetail.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.MyApplication;
import com.brirolio.model.DownloadTaskModel;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EzvizAPI;
import com.videogo.stream.EZDeviceStreamDownload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class DownloadManagerService extends Service {
    private static final String TAG = "DownloadManagerService";
    private final IBinder binder = new LocalBinder();
    private ExecutorService executorService;
    private DownloadRepository repository;
    private DownloadCallback callback;
    /**
     * Unbounded hand-off between callers on any thread and the single worker; take() blocks the
     * worker while it is empty.
     */
    private final LinkedBlockingQueue<DownloadTaskModel> downloadQueue = new LinkedBlockingQueue<>();
    /**
     * The task the worker is waiting on, or null once taskComplete runs. Download callbacks and
     * progress runnables compare against it to tell whether their task is still the live one.
     */
    private volatile DownloadTaskModel currentTask;
    /**
     * Cleared only in onDestroy; the worker checks it once per loop pass.
     */
    private volatile boolean isRunning = true;
    /**
     * Bound to the main looper, so progress runnables and UI callbacks posted here run on the main
     * thread.
     */
    private Handler progressHandler;
    /**
     * Keyed by task id so a later stopProgressSimulation can find and cancel the pending runnable
     * for that task.
     */
    private Map<Long, Runnable> progressRunnables = new ConcurrentHashMap<Long, Runnable>();

    @Override
    public void onCreate() {
        super.onCreate();
        // The foreground notification is posted before anything else so a start through
        // startForegroundService is satisfied promptly.
        setupForegroundNotification();
        executorService = Executors.newSingleThreadExecutor();
        repository = new DownloadRepository(getApplication());
        progressHandler = new Handler(Looper.getMainLooper());
        // The single executor thread is fully occupied by this loop for the service's lifetime.
        executorService.execute(this::processDownloadQueue);
    }

    /**
     * Creates the low-importance channel on API 26+ and builds a notification whose tap opens
     * DownloadManagerActivity.
     */
    private void setupForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "download_channel",
                    "视频下载服务",
                    NotificationManager.IMPORTANCE_LOW
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
        Intent notificationIntent = new Intent(MyApplication.applicationContext, DownloadManagerActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.applicationContext, 0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(MyApplication.applicationContext, Contacts.NOTIFICATION_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(MyApplication.applicationContext.getString(R.string.Download_videoDownloadInProgress))
                .setContentText(MyApplication.applicationContext.getString(R.string.Download_theVideoIsBeingDownloadedInTheBackground))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        // Promotes the service to foreground with notification id 1.
        startForeground(1, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service after START_STICKY, and then
        // nothing is queued.
        if (intent != null && intent.hasExtra("task")) {
            DownloadTaskModel task = intent.getParcelableExtra("task");
            addDownloadTask(task);
        }
        return START_STICKY;
    }

    /**
     * Processes one task per pass: persist status 1, start the progress feed, start the SDK
     * download, then block until taskComplete clears currentTask. Control does not return to
     * take() until that happens.
     */
    private void processDownloadQueue() {
        while (isRunning && !Thread.currentThread().isInterrupted()) {
            try {
                // Blocks until a task is queued; an interrupt here exits the loop through the
                // catch.
                currentTask = downloadQueue.take();
                Log.i(TAG, "开始处理下载任务: " + currentTask.getId());
                Log.i(TAG, "开始处理下载任务: " + currentTask.toString());

                // 立即更新状态为下载中
                currentTask.setStatus(1);
                repository.updateTask(currentTask);

                // 启动虚拟进度模拟
                startProgressSimulation(currentTask);

                downloadVideo(currentTask);

                // Loops on the condition so a notifyAll from addDownloadTask while a download is
                // running just puts the worker back to waiting.
                synchronized (this) {
                    while (currentTask != null) {
                        wait();
                    }
                }
                // Holds the worker for 10 seconds after each task before the next take().
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                // Re-sets the interrupt flag so the while condition also sees it, then leaves the
                // loop.
                Thread.currentThread().interrupt();
                break;
            }
        }
        Log.i(TAG, "下载队列处理线程结束");
    }

    /**
     * Sets status 0 and queues the task. The blocked take() is woken by the queue itself;
     * notifyAll only reaches threads in wait() on this service.
     */
    public synchronized void addDownloadTask(DownloadTaskModel task) {
        // 任务预处理
        task.setStatus(0);
        // 放入队列
        downloadQueue.add(task);
        // 唤醒工作线程
        notifyAll();
        Log.i(TAG, "添加下载任务到队列, 当前队列大小: " + downloadQueue.size());
    }

    private void downloadVideo(final DownloadTaskModel task) {
        // Writes into the app's internal files directory under the task's file name.
        final String strRecordFilePath = getFilesDir().getPath() + "/" + task.getFileName();
        File file = new File(strRecordFilePath);
        // Creates missing parent folders, which matters when the file name contains
        // subdirectories.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs(); // 递归创建目录
        }
        EZDeviceStreamDownload download = new EZDeviceStreamDownload(
                strRecordFilePath,
                task.getDeviceSerial(),
                task.getChannelNo(),
                task.getDeviceRecordFile());
        if (!EzvizAPI.getInstance().isUsingGlobalSDK() && EZOpenSDK.isEnableSDKWithTKToken())
        {
            download.setStreamToken("");
        }
        // Each callback checks identity with currentTask first, so a late callback for a cancelled
        // or already finished task is ignored.
        download.setStreamDownloadCallback(new EZOpenSDKListener.EZStreamDownloadCallbackEx() {
            @Override
            public void onSuccess(String filePath) {
                if (currentTask != task) return;
                handleDownloadSuccess(task, strRecordFilePath);
                taskComplete();
            }

            @Override
            public void onError(EZOpenSDKListener.EZStreamDownloadError error) {
                if (currentTask != task) return;
                handleDownloadError(task, error.toString());
                taskComplete();
            }

            @Override
            public void onErrorCode(int i) {
                if (currentTask != task) return;
                handleDownloadError(task, "Error code: " + i);
                taskComplete();
            }
        });
        download.setSecretKey("");
        download.start();
    }

    /**
     * Marks the task status 2 with progress 100 and stores the local path. It stops the progress
     * feed, copies the file to the gallery off the SDK callback thread, and posts
     * onDownloadComplete to the main thread.
     */
    private void handleDownloadSuccess(DownloadTaskModel task, String path) {
        Log.i(TAG, "下载成功: " + path);
        Log.i(TAG, "handleDownloadSuccess: " + task.getId());
        task.setStatus(2);
        task.setProgress(100);
        task.setFilePath(path);
        repository.updateTask(task);
        stopProgressSimulation(task.getId());

        // Copying can be slow for large files, so it runs on its own thread and does not delay the
        // worker.
        new Thread(() -> saveVideoToGallery(path, task)).start();

        if (callback != null) {
            progressHandler.post(() -> callback.onDownloadComplete(task));
        }
    }

    /**
     * Status 3 marks the task as failed. The failure is recorded through the repository and
     * onDownloadFailed is posted when a callback is set.
     */
    private void handleDownloadError(DownloadTaskModel task, String errorMsg) {

        Common.saveLogToFile("回放下载服务萤石状态：onError---" + errorMsg);

        Log.e(TAG, "下载失败: " + errorMsg);
        stopProgressSimulation(task.getId());

        // The status, error and write are grouped under the service monitor, the same lock
        // taskComplete and addDownloadTask use.
        synchronized (this) {
            task.setStatus(3);
            task.setError(errorMsg);
            repository.updateTask(task);
        }

        if (callback != null) {
            progressHandler.post(() -> {
                try {
                    callback.onDownloadFailed(task, errorMsg);
                } catch (Exception e) {
                    Log.e(TAG, "UI回调崩溃", e);
                }
            });
        }
        // Clears currentTask here as well as in the SDK callback; a second call only sets null
        // again and notifies.
        taskComplete();
    }

    /**
     * Releases the worker waiting in processDownloadQueue. It must hold the monitor for notifyAll
     * to be legal.
     */
    private synchronized void taskComplete() {
        currentTask = null;
        notifyAll(); // 唤醒下一个任务
    }

    /**
     * Fakes progress from elapsed time over twice the task duration in ms. Example: duration 30
     * gives totalDuration 60000, and 15000 ms elapsed yields 15000*100/60000 = 25.
     */
    private void startProgressSimulation(DownloadTaskModel task) {
        // 先移除之前的进度模拟（如果存在）
        stopProgressSimulation(task.getId());

        long totalDuration = task.getDuration() * 2L * 1000L; // 总模拟时间（毫秒）
        long startTime = System.currentTimeMillis();
        final DownloadTaskModel finalTask = task;
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Stops once the worker has moved off this task, whether by completion, error or
                // cancellation.
                if (currentTask == null || currentTask.getId() != finalTask.getId()) {
                    return; // 任务已完成或取消，停止模拟
                }
                long elapsed = System.currentTimeMillis() - startTime;
                int progress = (int) (elapsed * 100 / totalDuration);
                // Capped at 99 so only handleDownloadSuccess ever reports 100.
                progress = Math.min(progress, 99);
                Log.i(TAG, "run: startProgressSimulation" + progress);

                // 更新进度（仅模拟，直到真实下载完成）
                finalTask.setProgress(progress);
                repository.updateTask(finalTask);
                if (callback != null) {
                    // Already on the main thread through progressHandler, so the callback is
                    // invoked directly.
                    callback.onDownloadProgress(finalTask);
                }
                // 继续模拟（每秒更新一次）
                if (progress < 100 && (currentTask != null && currentTask.getId() == finalTask.getId())) {
                    // Reschedules itself every second while this task is still current.
                    progressHandler.postDelayed(this, 1000);
                }
            }
        };

        progressRunnables.put(task.getId(), progressRunnable);
        progressHandler.post(progressRunnable);
    }

    private void stopProgressSimulation(long taskId) {
        // Removing from the map first means a second stop for the same id finds nothing and does
        // nothing.
        Runnable runnable = progressRunnables.remove(taskId);
        if (runnable != null) {
            progressHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Copies the downloaded file into the public Movies/HOMERUN_VIDEO folder. It uses MediaStore
     * on API 29+ and direct file I/O plus a media scan below that, and returns quietly if the
     * source file is missing.
     */
    private void saveVideoToGallery(String sourcePath, DownloadTaskModel task) {
        File sourceFile = new File(sourcePath);
        if (!sourceFile.exists()) {
            Log.e(TAG, "文件不存在: " + sourcePath);
            return;
        }

        // Millisecond timestamp name, so each save creates a new gallery entry instead of
        // overwriting.
        String fileName = "video_" + System.currentTimeMillis() + ".mp4";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10及以上用MediaStore
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/HOMERUN_VIDEO");

            try {
                Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                // insert returns null when the provider refuses the row, and then nothing is
                // copied.
                if (uri == null) return;

                try (OutputStream out = getContentResolver().openOutputStream(uri);
                     FileInputStream in = new FileInputStream(sourceFile)) {

                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                }

                Log.i(TAG, "视频已保存到相册: " + uri);

            } catch (IOException e) {
                Log.e(TAG, "保存视频到相册失败", e);
            }
        } else {
            // Android 9及以下直接保存到公共目录并通知相册扫描
            File publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            // Before API 29 the app writes straight into external storage, creating the folder if
            // needed.
            File appDir = new File(publicDir, "HOMERUN_VIDEO");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }

            File destFile = new File(appDir, fileName);

            try (FileInputStream in = new FileInputStream(sourceFile);
                 FileOutputStream out = new FileOutputStream(destFile)) {

                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }

                // 通知相册刷新
                MediaScannerConnection.scanFile(this, new String[]{destFile.getAbsolutePath()}, null, null);
                Log.i(TAG, "视频已保存到相册: " + destFile.getAbsolutePath());

            } catch (IOException e) {
                Log.e(TAG, "保存视频到相册失败", e);
            }
        }
    }

    public void cancelDownload(String taskId) {
    }

    /**
     * Removes any queued task with this id. If it is the one downloading, marks it status 3 with a
     * cancellation message and frees the worker. The repository record is deleted in every case.
     */
    public void cancelDownload(long taskId) {
        // 单线程执行器被队列处理循环占用，取消操作在独立线程中执行
        new Thread(() -> {
            // 从队列中移除匹配的任务
            downloadQueue.removeIf(task -> task.getId() == taskId);
            // 处理当前下载中的任务
            DownloadTaskModel task = currentTask;
            // Reads currentTask once into a local so the check and the updates act on the same
            // object.
            if (task != null && task.getId() == taskId) {
                stopProgressSimulation(taskId);

                task.setStatus(3);
                task.setError("Download cancelled");
                repository.updateTask(task);

                if (callback != null) {
                    progressHandler.post(() ->
                            callback.onDownloadFailed(task, "Download cancelled")
                    );
                }
                // Releases the worker's wait; the SDK download's own later callbacks are then
                // ignored by their currentTask check.
                taskComplete(); // 通知任务完成以跳出等待
            }
            //最后删除数据库记录
            repository.deleteTaskById(taskId);
        }).start();
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts the worker wherever it blocks (take, wait or sleep), and the loop
        // then exits through its catch.
        isRunning = false;
        executorService.shutdownNow();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Lets a bound client in the same process get the service instance directly to set a callback
     * or query tasks.
     */
    public class LocalBinder extends Binder {
        public DownloadManagerService getService() {
            return DownloadManagerService.this;
        }
    }

    /**
     * One callback at a time; setting a new one replaces the old one, and null turns notifications
     * off.
     */
    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Synchronous DAO query on the caller's thread.
     */
    public List<DownloadTaskModel> getAllTasks() {
        return repository.getAllTasks();
    }

    /**
     * All three methods are called on the main thread: complete and failed through
     * progressHandler.post, progress from the main-thread runnable.
     */
    public interface DownloadCallback {
        void onDownloadComplete(DownloadTaskModel task);

        void onDownloadFailed(DownloadTaskModel task, String error);

        void onDownloadProgress(DownloadTaskModel task);
    }
}
