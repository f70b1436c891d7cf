// Stand-in for the EZVIZ camera SDK (not rebuilt): the SDK entry point, written for this project from its callers.
package com.videogo.openapi;

import com.ezviz.http.exception.EzConfigWifiException;
import com.ezviz.sdk.configwifi.touchAp.GetAccessDeviceInfoCallback;
import com.ezviz.sdk.configwifi.touchAp.QueryPlatformBindStatusCallback;
import com.ezviz.sdk.configwifi.touchAp.StartNewApConfigCallback;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This build has no camera SDK behind this class: no camera, camera hotspot or camera cloud can
 * be reached. Every call that needs one fails through its normal error path (callback onError,
 * BaseException, or a player failure message), with {@link #ERROR_NO_DEVICE}.
 */
public class EZOpenSDK {
    /** The error code of every failure caused by the missing device / service. */
    public static final int ERROR_NO_DEVICE = -1;
    static final String NO_DEVICE = "camera not reachable: this build has no camera SDK";

    private static EZOpenSDK sInstance;
    /** Answers callbacks off the caller's thread, as a network SDK does. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /** Recordings this SDK holds, per "serial/channel". Nothing is ever added without a device. */
    private final Map<String, List<EZDeviceRecordFile>> mDeviceRecords = new HashMap<>();
    private final Map<String, List<EZCloudRecordFile>> mCloudRecords = new HashMap<>();

    protected EZOpenSDK(boolean global) {
        EzvizAPI.getInstance().setUsingGlobalSDK(global);
    }

    public static synchronized EZOpenSDK getInstance() {
        if (sInstance == null) {
            sInstance = new EZOpenSDK(false);
        }
        return sInstance;
    }

    /** Whether the SDK was set up with a TK token; this one never is. */
    public static boolean isEnableSDKWithTKToken() {
        return false;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial, cameraNo);
    }

    /** Only steers how a stream would be fetched; there is no stream here. */
    public void enableP2P(boolean enable) {
    }

    public void setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        throw new BaseException(NO_DEVICE + ": " + deviceSerial + " (" + ERROR_NO_DEVICE + ")");
    }

    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo,
            Calendar startTime, Calendar endTime) throws BaseException {
        List<EZDeviceRecordFile> found = new ArrayList<>();
        List<EZDeviceRecordFile> held = mDeviceRecords.get(deviceSerial + "/" + cameraNo);
        for (int i = 0; held != null && i < held.size(); i++) {
            if (overlaps(held.get(i).getBegin(), held.get(i).getEnd(), startTime, endTime)) {
                found.add(held.get(i));
            }
        }
        return found;
    }

    public List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int cameraNo,
            Calendar startTime, Calendar endTime) throws BaseException {
        List<EZCloudRecordFile> found = new ArrayList<>();
        List<EZCloudRecordFile> held = mCloudRecords.get(deviceSerial + "/" + cameraNo);
        for (int i = 0; held != null && i < held.size(); i++) {
            if (overlaps(held.get(i).getBegin(), held.get(i).getEnd(), startTime, endTime)) {
                found.add(held.get(i));
            }
        }
        return found;
    }

    private static boolean overlaps(String begin, String end, Calendar start, Calendar stop) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            return format.parse(begin).getTime() <= stop.getTimeInMillis()
                    && format.parse(end).getTime() >= start.getTimeInMillis();
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /** Asks the platform whether the device is bound; the platform cannot be reached. */
    public void queryPlatformBindStatus(String deviceSerial, QueryPlatformBindStatusCallback callback) {
        WORKER.execute(() -> callback.onError(new EzConfigWifiException(ERROR_NO_DEVICE, NO_DEVICE)));
    }

    /** Asks the device on whose hotspot the phone is; no device answers. */
    public void getAccessDeviceInfo(GetAccessDeviceInfoCallback callback) {
        WORKER.execute(() -> callback.onError(new EzConfigWifiException(ERROR_NO_DEVICE, NO_DEVICE)));
    }

    /** Sends the Wi-Fi and platform details to the device's hotspot; no device answers. */
    public void startNewApConfigWithToken(String token, String ssid, String password, String registerUrl,
            StartNewApConfigCallback callback) {
        WORKER.execute(() -> callback.onError(new EzConfigWifiException(ERROR_NO_DEVICE, NO_DEVICE)));
    }
}
