package com.videogo.openapi;

import java.text.SimpleDateFormat;

/** Test helper: what a camera recorded on its card, held by the camera SDK stand-in for its searches. */
public final class CameraRecordings {
    private CameraRecordings() {
    }

    /** The camera recorded on that channel from start to end (epoch seconds). */
    public static void record(String deviceSerial, int cameraNo, long start, long end) {
        SimpleDateFormat format = EZOpenSDK.recordTime();
        EZOpenSDK.recordings(deviceSerial, cameraNo).put(format.format(start * 1000), format.format(end * 1000));
    }
}
