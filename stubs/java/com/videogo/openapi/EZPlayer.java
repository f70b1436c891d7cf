// Stand-in for the EZVIZ camera SDK (not rebuilt): the live / playback player of one camera, written for this project from its callers.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Results go to the Handler set with setHandler as msg.what codes. The camera is played without a
 * video stack: live play and playback start once the player has a surface and a Handler, talk at
 * once, and each reports its success code; a frame is one solid colour at the stream's size (its
 * video level); a local recording is a file with no video in it, handed to the stream-download
 * callback when it stops. Playback runs on the device clock (SystemClock) from the file's begin to
 * its end; the end is reported (201) when the position read with getOSDTime reaches it.
 */
public class EZPlayer {
    static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
    static final int MSG_VOICETALK_SUCCESS = 113;
    static final int MSG_VOICETALK_STOP = 115;
    static final int MSG_PLAYBACK_FINISH = 201;
    static final int MSG_PLAYBACK_PLAY_SUCCESS = 205;
    /** Width and height of the stream per EZVideoLevel. */
    private static final int[][] SIZES = {{640, 360}, {1280, 720}, {1920, 1080}, {2560, 1440}};

    private final EZOpenSDK mSdk;
    private final String mDeviceSerial;
    private final int mCameraNo;
    private Handler mHandler;
    private SurfaceHolder mSurface;
    /** The success code of a start not reported yet: it is, once the player has a surface to draw on and a Handler. */
    private int mStarting;
    private boolean mLive;
    private boolean mTalking;
    private String mRecordFile;
    private EZOpenSDKListener.EZStreamDownloadCallback mRecordCallback;
    /** The file played back (times in ms, end -1 when none), the position when it last started or paused, and the clock then (-1 while paused). */
    private long mBegin;
    private long mEnd = -1;
    private long mPosition;
    private long mStartedAt = -1;
    private boolean mEndReported;

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
        mSdk = sdk;
        mDeviceSerial = deviceSerial;
        mCameraNo = cameraNo;
    }

    public synchronized void setHandler(Handler handler) {
        mHandler = handler;
        startIfReady();
    }

    /** The surface frames are drawn on (none are drawn here). */
    public synchronized void setSurfaceHold(SurfaceHolder holder) {
        mSurface = holder;
        startIfReady();
    }

    private void startIfReady() {
        if (mStarting != 0 && mSurface != null && mHandler != null) {
            report(mStarting);
            mStarting = 0;
        }
    }

    /** Answers later on the main thread, as the SDK does once the stream is up: after what the caller queued there. */
    private void report(int what) {
        new Handler(Looper.getMainLooper()).post(() -> deliver(what));
    }

    private synchronized void deliver(int what) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        }
    }

    public synchronized void startRealPlay() {
        mLive = true;
        mStarting = MSG_REALPLAY_PLAY_SUCCESS;
        startIfReady();
    }

    /** Returns whether a live stream was stopped. */
    public synchronized boolean stopRealPlay() {
        boolean was = mLive;
        mLive = false;
        return was;
    }

    /** Succeeds: the camera's sound is played along. */
    public boolean openSound() {
        return true;
    }

    /** Succeeds: the sound is off. */
    public boolean closeSound() {
        return true;
    }

    private synchronized boolean playing() {
        return mLive || mEnd >= 0;
    }

    /** The current frame, or null when no video plays. */
    public Bitmap capturePicture() {
        if (!playing()) {
            return null;
        }
        int[] size = SIZES[mSdk.videoLevel(mDeviceSerial, mCameraNo)];
        Bitmap frame = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        return frame;
    }

    /** Starts recording the stream into the file; false when no video plays or the file can't be written. */
    public synchronized boolean startLocalRecordWithFile(String filePath) {
        if (!playing()) {
            return false;
        }
        try {
            new FileOutputStream(filePath).close();
        } catch (IOException e) {
            return false;
        }
        mRecordFile = filePath;
        return true;
    }

    /** Finishes the recording: its file goes to the stream-download callback, on a thread of its own. */
    public synchronized void stopLocalRecord() {
        String file = mRecordFile;
        EZOpenSDKListener.EZStreamDownloadCallback callback = mRecordCallback;
        mRecordFile = null;
        if (file != null && callback != null) {
            new Thread(() -> callback.onSuccess(file)).start();
        }
    }

    /** Receives the finished local recording. */
    public synchronized void setStreamDownloadCallback(EZOpenSDKListener.EZStreamDownloadCallback callback) {
        mRecordCallback = callback;
    }

    public void startVoiceTalk(boolean openSound) {
        synchronized (this) {
            mTalking = true;
        }
        report(MSG_VOICETALK_SUCCESS);
    }

    public void stopVoiceTalk() {
        boolean was;
        synchronized (this) {
            was = mTalking;
            mTalking = false;
        }
        if (was) {
            report(MSG_VOICETALK_STOP);
        }
    }

    public void startPlayback(EZDeviceRecordFile file) {
        startPlayback(file.getBegin(), file.getEnd());
    }

    public void startPlayback(EZCloudRecordFile file) {
        startPlayback(file.getBegin(), file.getEnd());
    }

    private void startPlayback(String begin, String end) {
        SimpleDateFormat format = EZOpenSDK.recordTime();
        synchronized (this) {
            try {
                mBegin = format.parse(begin).getTime();
                mEnd = format.parse(end).getTime();
            } catch (ParseException e) {
                throw new IllegalArgumentException(e);
            }
            playFrom(mBegin);
            mStarting = MSG_PLAYBACK_PLAY_SUCCESS;
            startIfReady();
        }
    }

    private void playFrom(long position) {
        mPosition = Math.max(mBegin, Math.min(mEnd, position));
        mStartedAt = SystemClock.uptimeMillis();
        mEndReported = false;
    }

    /** Plays the file being played back from the given time (kept within the file); false when none is. */
    public boolean seekPlayback(Calendar time) {
        synchronized (this) {
            if (mEnd < 0) {
                return false;
            }
            playFrom(time.getTimeInMillis());
        }
        report(MSG_PLAYBACK_PLAY_SUCCESS);
        return true;
    }

    private long position() {
        return mStartedAt < 0 ? mPosition : Math.min(mEnd, mPosition + SystemClock.uptimeMillis() - mStartedAt);
    }

    public synchronized void pausePlayback() {
        if (mEnd >= 0 && mStartedAt >= 0) {
            mPosition = position();
            mStartedAt = -1;
        }
    }

    public synchronized void resumePlayback() {
        if (mEnd >= 0 && mStartedAt < 0) {
            mStartedAt = SystemClock.uptimeMillis();
        }
    }

    public synchronized void stopPlayback() {
        mEnd = -1;
    }

    /** The time shown in the current frame: the playback position, or null when no playback runs. */
    public synchronized Calendar getOSDTime() {
        if (mEnd < 0) {
            return null;
        }
        long at = position();
        if (at >= mEnd && !mEndReported) {
            mEndReported = true;
            report(MSG_PLAYBACK_FINISH);
        }
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(at);
        return time;
    }

    public synchronized void release() {
        mHandler = null;
        mLive = false;
        mTalking = false;
        mEnd = -1;
    }
}
