// Stand-in for the EZVIZ camera SDK (not rebuilt): the SDK's listener types, written for this project from its callers.
package com.videogo.openapi;

public class EZOpenSDKListener {
    public enum EZStreamDownloadError {
        /** No stream could be had from the device. */
        ERROR_DEVICE_UNREACHABLE
    }

    /** Reports a finished recording or download. */
    public interface EZStreamDownloadCallback {
        void onSuccess(String filePath);

        void onError(EZStreamDownloadError error);
    }

    /** Also hears the raw numeric error code; the base does nothing with it. */
    public abstract static class EZStreamDownloadCallbackEx implements EZStreamDownloadCallback {
        public void onErrorCode(int errorCode) {
        }
    }
}
