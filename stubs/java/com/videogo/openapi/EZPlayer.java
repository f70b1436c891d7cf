// Stand-in for the EZVIZ camera SDK (not rebuilt): the live / playback player of one camera, written for this project from its callers.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.Calendar;

/**
 * Results go to the Handler set with setHandler as msg.what codes, with an ErrorInfo as msg.obj
 * on failure. No camera can be reached in this build, so a start of live play, talk or playback
 * is answered with its failure code and nothing ever plays: there is no frame to capture, no
 * stream to record, no audio to open.
 */
public class EZPlayer {
    static final int MSG_REALPLAY_PLAY_FAIL = 103;
    static final int MSG_VOICETALK_FAIL = 114;
    static final int MSG_PLAYBACK_PLAY_FAIL = 206;

    private final String mDeviceSerial;
    private final int mCameraNo;
    private Handler mHandler;

    EZPlayer(String deviceSerial, int cameraNo) {
        mDeviceSerial = deviceSerial;
        mCameraNo = cameraNo;
    }

    /** A failure that came before any Handler was set; the player reports it to the next one set. */
    private int mPendingFailure;

    public synchronized void setHandler(Handler handler) {
        mHandler = handler;
        if (handler != null && mPendingFailure != 0) {
            int what = mPendingFailure;
            mPendingFailure = 0;
            deliverFailure(what);
        }
    }

    /** The surface frames would be drawn on; none arrive. */
    public void setSurfaceHold(SurfaceHolder holder) {
    }

    /** Answers later on the main thread, as the SDK does once its network gave up: after what the caller queued there. */
    private void reportFailure(int what) {
        new Handler(Looper.getMainLooper()).post(() -> deliverFailure(what));
    }

    private synchronized void deliverFailure(int what) {
        Handler handler = mHandler;
        if (handler == null) {
            mPendingFailure = what;
        } else {
            String text = EZOpenSDK.NO_DEVICE + ": " + mDeviceSerial + " channel " + mCameraNo;
            Message.obtain(handler, what, new ErrorInfo(EZOpenSDK.ERROR_NO_DEVICE, text)).sendToTarget();
        }
    }

    public void startRealPlay() {
        reportFailure(MSG_REALPLAY_PLAY_FAIL);
    }

    /** Returns whether a live stream was stopped; none ever runs. */
    public boolean stopRealPlay() {
        return false;
    }

    /** Fails: there is no audio stream to play. */
    public boolean openSound() {
        return false;
    }

    /** Succeeds: the sound is off. */
    public boolean closeSound() {
        return true;
    }

    /** The current frame, or null when no video plays (always here). */
    public Bitmap capturePicture() {
        return null;
    }

    /** Fails: there is no stream to write to the file. */
    public boolean startLocalRecordWithFile(String filePath) {
        return false;
    }

    /** No recording runs, so there is nothing to finish. */
    public void stopLocalRecord() {
    }

    /** Receives the finished local recording; since none starts, it is never called. */
    public void setStreamDownloadCallback(EZOpenSDKListener.EZStreamDownloadCallback callback) {
    }

    public void startVoiceTalk(boolean openSound) {
        reportFailure(MSG_VOICETALK_FAIL);
    }

    /** No talk runs, so there is nothing to stop. */
    public void stopVoiceTalk() {
    }

    public void startPlayback(EZDeviceRecordFile file) {
        reportFailure(MSG_PLAYBACK_PLAY_FAIL);
    }

    public void startPlayback(EZCloudRecordFile file) {
        reportFailure(MSG_PLAYBACK_PLAY_FAIL);
    }

    /** Plays from the given time: fails like startPlayback and returns false. */
    public boolean seekPlayback(Calendar time) {
        reportFailure(MSG_PLAYBACK_PLAY_FAIL);
        return false;
    }

    /** No playback runs, so there is nothing to pause, resume or stop. */
    public void pausePlayback() {
    }

    public void resumePlayback() {
    }

    public void stopPlayback() {
    }

    /** The time shown in the current frame, or null when nothing plays (always here). */
    public Calendar getOSDTime() {
        return null;
    }

    public void release() {
        mHandler = null;
    }
}
