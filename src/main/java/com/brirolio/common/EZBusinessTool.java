package com.brirolio.common;

import android.text.TextUtils;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

public class EZBusinessTool {

    /**
     * Whether cover pictures can be taken from the SD card recordings: needs the device and a
     * camera channel (serial and channel number) to fetch them from.
     */
    public static boolean isSupportSdCover(EZDeviceInfo deviceInfo, EZCameraInfo cameraInfo) {
        return deviceInfo != null && cameraInfo != null
                && !TextUtils.isEmpty(cameraInfo.getDeviceSerial()) && cameraInfo.getCameraNo() > 0;
    }
}
