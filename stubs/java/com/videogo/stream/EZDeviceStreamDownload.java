// Stand-in for the EZVIZ camera SDK (not rebuilt): downloads a device recording into a file, written for this project from its callers.
package com.videogo.stream;

import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Fetches the recording (one EZOpenSDK.searchRecordFileFromDevice found) from the camera into
 * filePath, on a thread of its own: the file is written, with no video in it, then onSuccess.
 */
public class EZDeviceStreamDownload {
    private final String mFilePath;
    private EZOpenSDKListener.EZStreamDownloadCallback mCallback;

    public EZDeviceStreamDownload(String filePath, String deviceSerial, int cameraNo, EZDeviceRecordFile recordFile) {
        mFilePath = filePath;
    }

    /** The key that would decrypt the stream. */
    public void setSecretKey(String secretKey) {
    }

    /** The token that would authorise the stream. */
    public void setStreamToken(String streamToken) {
    }

    public void setStreamDownloadCallback(EZOpenSDKListener.EZStreamDownloadCallback callback) {
        mCallback = callback;
    }

    public void start() {
        final EZOpenSDKListener.EZStreamDownloadCallback callback = mCallback;
        if (callback != null) {
            new Thread(() -> {
                try {
                    new FileOutputStream(mFilePath).close();
                } catch (IOException e) {
                    callback.onError(EZOpenSDKListener.EZStreamDownloadError.ERROR_DEVICE_UNREACHABLE);
                    return;
                }
                callback.onSuccess(mFilePath);
            }).start();
        }
    }
}
