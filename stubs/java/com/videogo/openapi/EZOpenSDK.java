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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This build has no camera SDK behind this class: no camera hotspot or camera platform can be
 * reached, and the Wi-Fi set-up calls fail through their normal error path (callback onError) with
 * {@link #ERROR_NO_DEVICE}. The camera itself is played here: its players report through their
 * success codes, and it holds the recordings a run or a test gives it.
 */
public class EZOpenSDK {
    /** The error code of every failure caused by the missing device / service. */
    public static final int ERROR_NO_DEVICE = -1;
    static final String NO_DEVICE = "camera not reachable: this build has no camera SDK";

    private static EZOpenSDK sInstance;
    /** Answers callbacks off the caller's thread, as a network SDK does. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /** The recordings the cameras hold, per "serial/channel": begin to end, "yyyy-MM-dd'T'HH:mm:ss" times. */
    static final Map<String, ConcurrentSkipListMap<String, String>> RECORDINGS = new ConcurrentHashMap<>();
    /** The stream quality set per "serial/channel"; unset is VIDEO_LEVEL_HD. */
    private final Map<String, Integer> mVideoLevels = new ConcurrentHashMap<>();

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
        return new EZPlayer(this, deviceSerial, cameraNo);
    }

    /** Only steers how a stream would be fetched; there is no stream here. */
    public void enableP2P(boolean enable) {
    }

    /** Sets the quality of the camera's stream: one of the EZVideoLevel values. */
    public void setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        if (videoLevel < 0 || videoLevel >= EZConstants.EZVideoLevel.values().length) {
            throw new BaseException("no video level " + videoLevel);
        }
        mVideoLevels.put(deviceSerial + "/" + cameraNo, videoLevel);
    }

    int videoLevel(String deviceSerial, int cameraNo) {
        return mVideoLevels.getOrDefault(deviceSerial + "/" + cameraNo, EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel());
    }

    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo,
            Calendar startTime, Calendar endTime) throws BaseException {
        List<EZDeviceRecordFile> found = new ArrayList<>();
        for (Map.Entry<String, String> held : recordings(deviceSerial, cameraNo).entrySet()) {
            if (overlaps(held.getKey(), held.getValue(), startTime, endTime)) {
                EZDeviceRecordFile file = new EZDeviceRecordFile();
                file.setBegin(held.getKey());
                file.setEnd(held.getValue());
                file.setSeq(found.size());
                found.add(file);
            }
        }
        return found;
    }

    /** The cloud keeps what the camera recorded. */
    public List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int cameraNo,
            Calendar startTime, Calendar endTime) throws BaseException {
        List<EZCloudRecordFile> found = new ArrayList<>();
        for (EZDeviceRecordFile file : searchRecordFileFromDevice(deviceSerial, cameraNo, startTime, endTime)) {
            EZCloudRecordFile cloud = new EZCloudRecordFile();
            cloud.setBegin(file.getBegin());
            cloud.setEnd(file.getEnd());
            found.add(cloud);
        }
        return found;
    }

    static ConcurrentSkipListMap<String, String> recordings(String deviceSerial, int cameraNo) {
        return RECORDINGS.computeIfAbsent(deviceSerial + "/" + cameraNo, k -> new ConcurrentSkipListMap<>());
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
