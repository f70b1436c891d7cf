// Stand-in for the EZVIZ camera SDK (not rebuilt): downloads a device recording into a file, written for this project from its callers.
package com.videogo.stream;

import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZDeviceRecordFile;

/**
 * Would fetch the recording from the device into filePath. No camera can be reached in this
 * build, so start() reports ERROR_DEVICE_UNREACHABLE to the callback, on a thread of its own.
 */
public class EZDeviceStreamDownload {
    private EZOpenSDKListener.EZStreamDownloadCallback mCallback;

    public EZDeviceStreamDownload(String filePath, String deviceSerial, int cameraNo, EZDeviceRecordFile recordFile) {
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
            new Thread(() -> callback.onError(EZOpenSDKListener.EZStreamDownloadError.ERROR_DEVICE_UNREACHABLE)).start();
        }
    }
}
