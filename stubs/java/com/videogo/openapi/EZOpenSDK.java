// Stand-in for the EZVIZ camera SDK (not rebuilt): the SDK entry point, written for this project from its callers.
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.ezviz.http.exception.EzConfigWifiException;
import com.ezviz.http.model.AccessDeviceInfo;
import com.ezviz.sdk.configwifi.touchAp.GetAccessDeviceInfoCallback;
import com.ezviz.sdk.configwifi.touchAp.QueryPlatformBindStatusCallback;
import com.ezviz.sdk.configwifi.touchAp.StartNewApConfigCallback;
import com.ezviz.sdk.configwifi.touchAp.TouchApApi;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
 * This build has no camera SDK behind this class. The camera itself is played here: its players
 * report through their success codes, and it holds the recordings a run or a test gives it.
 * Wi-Fi provisioning plays the device on the phone's hotspot, which registers over HTTP at the
 * register URL it is given; the platform it registers with is the backend stand-in's. What can't be
 * reached fails through its normal error path with {@link #ERROR_NO_DEVICE}.
 */
public class EZOpenSDK {
    /** The error code of every failure caused by the missing device / service. */
    public static final int ERROR_NO_DEVICE = -1;
    static final String NO_DEVICE = "camera not reachable: this build has no camera SDK";

    private static EZOpenSDK sInstance;
    private static Application sApplication;
    private String mServerUrl;
    private String mAccessToken;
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

    /** The form of a recording's begin and end times. */
    static SimpleDateFormat recordTime() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    }

    private static boolean overlaps(String begin, String end, Calendar start, Calendar stop) {
        SimpleDateFormat format = recordTime();
        try {
            return format.parse(begin).getTime() <= stop.getTimeInMillis()
                    && format.parse(end).getTime() >= start.getTimeInMillis();
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /** Sets the SDK up in the app; the SDK reads the phone's Wi-Fi through it. */
    public static void initLib(Application application) {
        sApplication = application;
    }

    /** The platform's server, where the SDK asks about devices. */
    public void setServerUrl(String serverUrl) {
        mServerUrl = serverUrl;
    }

    /** The account's access token, which the SDK shows the platform. */
    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    /** Asks the platform whether the device registered with a token of this account. */
    public void queryPlatformBindStatus(String deviceSerial, QueryPlatformBindStatusCallback callback) {
        WORKER.execute(() -> {
            try {
                JSONObject answer = post(mServerUrl + "platform/bindStatus",
                        new JSONObject().put("accessToken", mAccessToken).put("deviceSerial", deviceSerial));
                callback.onSuccess(answer.getJSONObject("data").getBoolean("bound"));
            } catch (EzConfigWifiException e) {
                callback.onError(e);
            } catch (IOException | JSONException e) {
                callback.onError(new EzConfigWifiException(ERROR_NO_DEVICE, "platform not reachable: " + e.getMessage()));
            }
        });
    }

    /** Asks the device on whose hotspot the phone is: its serial is in the hotspot's name, after the last "_". */
    public void getAccessDeviceInfo(GetAccessDeviceInfoCallback callback) {
        WORKER.execute(() -> {
            try {
                AccessDeviceInfo info = new AccessDeviceInfo();
                info.devSubserial = hotspotSerial();
                TouchApApi.responseData = "{\"devSubserial\":\"" + info.devSubserial + "\"}";
                callback.onSuccess(info);
            } catch (EzConfigWifiException e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Sends the Wi-Fi and platform details to the device on the phone's hotspot. The device takes
     * them (104), leaves its hotspot, joins the network and registers at registerUrl with the token;
     * the platform refuses a token it did not issue, and the device stays unbound.
     */
    public void startNewApConfigWithToken(String token, String ssid, String password, String registerUrl,
            StartNewApConfigCallback callback) {
        WORKER.execute(() -> {
            String serial;
            try {
                serial = hotspotSerial();
            } catch (EzConfigWifiException e) {
                callback.onError(e);
                return;
            }
            callback.onResponse(104, "the device took the network");
            try {
                post(registerUrl + "platform/register", new JSONObject().put("deviceSerial", serial).put("token", token));
            } catch (EzConfigWifiException | IOException | JSONException e) {
                Log.w("EZOpenSDK", "device " + serial + " not registered: " + e.getMessage());
            }
        });
    }

    private static String hotspotSerial() throws EzConfigWifiException {
        WifiManager wifi = (WifiManager) sApplication.getSystemService(Context.WIFI_SERVICE);
        String ssid = wifi.getConnectionInfo() == null ? "" : wifi.getConnectionInfo().getSSID().replace("\"", "");
        if (!ssid.contains("_")) {
            throw new EzConfigWifiException(ERROR_NO_DEVICE, NO_DEVICE + ": the phone is on no device hotspot");
        }
        return ssid.substring(ssid.lastIndexOf('_') + 1);
    }

    /** A JSON request to the platform; its answer, when its code is 200. */
    private static JSONObject post(String url, JSONObject body) throws IOException, JSONException, EzConfigWifiException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!answer.getString("code").equals("200")) {
                throw new EzConfigWifiException(Integer.parseInt(answer.getString("code")), answer.optString("msg"));
            }
            return answer;
        } finally {
            connection.disconnect();
        }
    }
}
