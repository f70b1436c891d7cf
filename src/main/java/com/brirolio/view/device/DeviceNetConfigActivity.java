/*
 * Runs Wi-Fi provisioning of a device over Bluetooth, waits for the cloud to see it, adds it to
 * the account, then opens DeviceNetResultActivity with the outcome. onCreate reads the intent
 * extras and the stored token, then sends the Wi-Fi credentials by one of two Bluetooth paths
 * chosen by bleType. When the device accepts them, step becomes 1 and a 5-second Timer polls the
 * platform bind status. A positive result sets step to 2, and the timer then polls the server's
 * online status until status 1 triggers devicesAdd. The shared searchCount caps both polling
 * phases at 20 ticks, and every outcome leaves through finishAction.
 */
package com.brirolio.view.device;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrelix.ble.DorreLixBleManager;
import com.dorrelix.ble.device.IEZIoTBleDevice;
import com.dorrelix.ble.http.core.callback.IResultCallback;
import com.dorrelix.ble.model.DorreLixWifiEncryptType;
import com.ezviz.http.exception.EzConfigWifiException;
import com.ezviz.sdk.configwifi.touchAp.QueryPlatformBindStatusCallback;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.blufi.espressif.manage.BluFiManage;
import com.brirolio.common.ApiUtils;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.MyApplication;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DeviceStatusModel;
import com.brirolio.model.DevicesAddModel;
import com.brirolio.service.ApiService;
import com.brirolio.sql.WifiSave;
import com.brirolio.view.common.BaseActivity;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 设备配网
 */
public class DeviceNetConfigActivity extends BaseActivity {
    /**
     * The activity itself, used as the context for the BLE device lookup and for the result
     * Intent.
     */
    private Context mContext = DeviceNetConfigActivity.this;
    /**
     * Counted in timer ticks, not seconds. With the 5000 ms period, 20 ticks are about 100
     * seconds, and the budget is shared by the bind and status phases because searchCount is not
     * reset between them.
     */
    private final static int SEARCH_MAX_COUNT = 20;//20次*5秒=100秒
    private ApiService apiService = ApiClient.getApiService();
    private String wifiSsid = "";
    private String wifiPwd = "";
    private String name = "";
    private String categ = "";
    private String deviceSerial = "";
    private String address = "";
    /**
     * Read from the intent with default 0. A value of 0 configures through the DorreLix SDK by
     * address, and any other value sends a JSON command over BluFi.
     */
    private int bleType = 0;
    /**
     * Filled from the intent only when bleType is 1.
     */
    private ScanResult scanResult;
    /**
     * Loaded from shared preferences in initData and sent to the device, so the device can
     * register with the cloud under this app account.
     */
    private String tokenInfoToken = "";
    private String tokenInfoRegisterUrl = "";
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Incremented by updateTimeUI once per polling tick, and reset to 0 only by stopTimer.
     */
    private int searchCount = 0;
    /**
     * Holds the last error code from a failed bind query. It is reported only when the tick budget
     * runs out, and 4008 is used if it is still 0.
     */
    private int curErrorCode = 0;
    /**
     * Provisioning phase: 0 is sending the Wi-Fi config, 1 is waiting for the platform bind, and 2
     * is waiting for the device to report online. It drives both updateUI and the timer's switch.
     */
    private int step = 0;
    /**
     * Stays 0 until the status query returns a value. A step-2 tick queries again only while it is
     * 0, and the value 1 triggers devicesAdd.
     */
    private int deviceStatus = 0;

    @BindView(R.id.left_botton)
    LinearLayout mLeftBotton;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.loading_gif)
    ImageView mLoadingGif;
    @BindView(R.id.link_device_icon)
    ImageView linkDeviceIcon;
    @BindView(R.id.link_device_ok)
    ImageView mLinkDeviceOk;
    @BindView(R.id.link_net_icon)
    ImageView mLinkNetIcon;
    @BindView(R.id.net_icon)
    ImageView mNetIcon;
    @BindView(R.id.net_tv)
    TextView mNetTv;
    @BindView(R.id.progress_num)
    TextView mProgressNum;

    /**
     * Set only on the bleType 0 path, from the DorreLix manager lookup by Bluetooth address.
     */
    IEZIoTBleDevice iConnectDevice;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_net_config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before startFastApConfigWithToken, because it fills the SSID, password, serial,
        // address and token that call sends.
        initData();
        initUI();

        // Starts provisioning at once. The user has no way to start or cancel it on this screen.
        startFastApConfigWithToken();
    }

    private void initUI() {
        // Binds the @BindView fields. Any method that touches a view before this line would see
        // null fields.
        ButterKnife.bind(DeviceNetConfigActivity.this);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(DeviceNetConfigActivity.this, true);

        mCenterText.setText(getText(R.string.addDevice_title_deviceDistributionNetwork));
        // Hiding the back button, together with the empty onBackPressed, means the screen can only
        // close through finishAction or onDestroy.
        mRightText.setVisibility(View.GONE);
        mLeftBotton.setVisibility(View.GONE);

        Glide.with(DeviceNetConfigActivity.this).asGif().load(R.mipmap.net_config).into(mLoadingGif);

        // Both icons spin continuously at one turn per 2000 ms. updateUI only toggles their
        // visibility and never stops the animators.
        ObjectAnimator animation1 = ObjectAnimator.ofFloat(linkDeviceIcon, "rotation", 0f, 360f);
        animation1.setDuration(2000);
        animation1.setRepeatCount(ValueAnimator.INFINITE);
        animation1.start();

        ObjectAnimator animation2 = ObjectAnimator.ofFloat(mLinkNetIcon, "rotation", 0f, 360f);
        animation2.setDuration(2000);
        animation2.setRepeatCount(ValueAnimator.INFINITE);
        animation2.start();
    }

    @Override
    protected void initData() {
        name = getIntent().getStringExtra("name");
        categ = getIntent().getStringExtra("categ");
        deviceSerial = getIntent().getStringExtra("deviceSerial");
        address = getIntent().getStringExtra("address");
        wifiSsid = getIntent().getStringExtra("wifiSsid");
        wifiPwd = getIntent().getStringExtra("wifiPwd");
        bleType = getIntent().getIntExtra("bleType", 0);//默认0：1.3X之前的   1：1.3.x
        if (bleType == 1) {
            // The cast is needed because getParcelableExtra is called without a class argument
            // here.
            scanResult = (ScanResult) getIntent().getParcelableExtra("scanResult");
        }

        // Token and register URL come from preferences saved elsewhere. They are read once, so
        // later changes are not seen during this screen.
        tokenInfoToken = SharedPreferencesUtils.getStringValue(StaticDataUtils.tokenInfoToken);
        tokenInfoRegisterUrl = SharedPreferencesUtils.getStringValue(StaticDataUtils.tokenInfoRegisterUrl);
    }

    /**
     * Posts to the main thread because it is called from the Timer thread and from SDK callbacks.
     * Steps 1 and 2 share one look: the device link is shown done, and the network link shows as
     * in progress.
     */
    private void updateUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (step) {
                    case 0:
                        linkDeviceIcon.setVisibility(View.VISIBLE);
                        mLinkDeviceOk.setVisibility(View.GONE);
                        break;
                    case 1:
                    case 2:
                        linkDeviceIcon.setVisibility(View.GONE);
                        mLinkDeviceOk.setVisibility(View.VISIBLE);
                        mLinkNetIcon.setVisibility(View.VISIBLE);
                        mNetIcon.setBackgroundResource(R.mipmap.net_config_6);
                        mNetTv.setTextColor(Color.parseColor("#383231"));
                        break;
                }
            }
        });
    }

    @OnClick({R.id.left_botton})
    void click(View view) {
        int id = view.getId();
        if (id == R.id.left_botton) {
            finish();
        }
    }

    /**
     * 设置APP Token并开始配网模式
     */
    private void startFastApConfigWithToken() {
        Common.saveLogToFile("配网参数-初始序列号:" + deviceSerial);
        String countryCode = SharedPreferencesUtils.getStringValue(StaticDataUtils.countryCode);
        // An empty stored country code falls back to Contacts.countryCode. The else branch reads
        // the same preference again, so it keeps the stored value.
        if (countryCode.equals("")) {
            countryCode = Contacts.countryCode;
        } else {
            countryCode = SharedPreferencesUtils.getStringValue(StaticDataUtils.countryCode);
        }

        // Password and token are written as *** so the credentials never reach the log file.
        Common.saveLogToFile("配网参数:countryCode=" + countryCode + "&deviceSerial=" + deviceSerial + "&wifiSsid=" + wifiSsid + "&wifiPwd=***" + "&tokenInfoRegisterUrl=" + tokenInfoRegisterUrl + "&tokenInfoToken=***" + "&address=" + address);

        // bleType 0 configures through the DorreLix BLE SDK by address. Any other value sends a JSON
        // "ble_net" / "set_wifi_config" command over BluFi.
        if (bleType == 0) {
            // Looks up the device handle by its Bluetooth address. The encryption type is then
            // fixed to WPA2 whatever the network uses.
            iConnectDevice  = DorreLixBleManager.INSTANCE.getBleDevice(mContext,"", address);
            try{
                iConnectDevice.startFastApConfigWithToken(wifiSsid, wifiPwd, DorreLixWifiEncryptType.WPA2, countryCode, tokenInfoRegisterUrl, tokenInfoToken, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        // The SDK callbacks switch to the main thread before changing step and
                        // starting the timer, so the first tick already sees step 1.
                        runOnUiThread(() -> {
                            Common.saveLogToFile("配网日志: 开始轮询");
                            Log.e("配网日志", "开始轮询");
                            step = 1;
                            startSearchDeviceTimer();
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {
                        runOnUiThread(() -> {
                            Log.e("蓝牙配网日志轮询: 请求失败", "错误码" + code + " 错误信息: " + msg);
                            Common.saveLogToFile("蓝牙配网日志轮询: 请求失败，错误码 ： " + code + " 错误信息: " + msg);
                            // SDK errors go straight to the result screen with the SDK's own code
                            // and message. No retry is attempted.
                            finishAction(code, msg);
                        });
                    }
                });
            }catch (Exception e){
                Common.saveLogToFile("配网调用startFastApConfigWithToken异常:"+e.getMessage());
                Common.saveLogToFile("配网调用startFastApConfigWithToken异常:"+Log.getStackTraceString(e));
                // 4007 marks an exception while starting the DorreLix configuration.
                finishAction(4007, e.getMessage());
                e.printStackTrace();
            }
        } else {
            try {
                // Builds
                // {"func":"ble_net","desc":{"key":"set_wifi_config","value":{"token","lbs_domain","wifi_info":{"ssid","password"},"areaCode"}}}.
                // The areaCode uses the same country code as the other path.
                JSONObject wifiInfo = new JSONObject();
                wifiInfo.put("ssid",wifiSsid);
                wifiInfo.put("password",wifiPwd);
                JSONObject value = new JSONObject();
                value.put("token",tokenInfoToken);
                value.put("lbs_domain", tokenInfoRegisterUrl);
                value.put("wifi_info",wifiInfo);
                value.put("areaCode",countryCode);
                JSONObject desc = new JSONObject();
                desc.put("key","set_wifi_config");
                desc.put("value",value);
                JSONObject root = new JSONObject();
                root.put("func","ble_net");
                root.put("desc",desc);
                // The header is sent empty, so the whole command travels in the JSON body.
                String header = "";
                String body = root.toString();
                // Only non-secret fields are logged here. Password and token are left out.
                Log.e("1.3.x配网日志配网参数", "ssid=" + wifiSsid + "&lbs_domain=" + tokenInfoRegisterUrl + "&areaCode=" + countryCode);
                BluFiManage.getInstance(this).sendCmd(header, body, new BluFiManage.OnBleSendDataListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The reply must be JSON with a "value" object carrying an int
                            // "status_code". A missing key or bad JSON throws and is reported as
                            // 4010.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject valueObj = jsonObject.getJSONObject("value");
                            int status_code = valueObj.getInt("status_code");
                            // 104 is the only status that starts polling. Any other status_code is
                            // passed to the result screen as the error code, with the raw response
                            // as the message.
                            if (status_code == 104) {
                                runOnUiThread(() -> {
                                    Common.saveLogToFile("1.3.x配网日志: 开始轮询-" + response);
                                    Log.e("1.3.x配网日志", "开始轮询-" + response);
                                    step = 1;
                                    startSearchDeviceTimer();
                                });
                            } else {
                                runOnUiThread(() -> {
                                    Log.e("1.3.x蓝牙配网日志轮询: 请求失败", response);
                                    Common.saveLogToFile("1.3.x蓝牙配网日志轮询: 请求失败：" + response);
                                    finishAction(status_code, response);
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse failures run on the callback thread, so finishAction is posted
                            // to the main thread like the other outcomes.
                            runOnUiThread(() -> finishAction(4010, e.getMessage()));
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        runOnUiThread(() -> {
                            Log.e("1.3.x蓝牙配网日志轮询: 请求失败", "错误码" + code + " 错误信息: " + msg);
                            Common.saveLogToFile("1.3.x蓝牙配网日志轮询: 请求失败，错误码 ： " + code + " 错误信息: " + msg);
                            finishAction(code, msg);
                        });
                    }
                });
            } catch (Exception e) {
                Common.saveLogToFile("1.3.x配网调用sendCmd异常:"+e.getMessage());
                Common.saveLogToFile("1.3.x配网调用sendCmd异常:"+Log.getStackTraceString(e));
                // Exceptions while building the JSON or calling sendCmd use code 4010 as well, the
                // same as a bad reply.
                finishAction(4010, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始定时查询
     */
    private void startSearchDeviceTimer() {
        // A fresh Timer is created on each call, and it is started only from the success
        // callbacks. Ticks run on the Timer's own background thread.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Refreshes the screen on every tick, so the switch to step 2 shows on the next
                // tick even if it was made by a callback.
                updateUI();
                switch (step) {
                    case 1:
                        searchDeviceFromService();
                        break;
                    case 2:
                        // Once a status arrives, later step-2 ticks skip the query and do not
                        // count against the budget.
                        if (deviceStatus == 0)
                            devicesStatus();
                        break;
                }
            }
        };
        // Delay 0 makes the first query run immediately. After that a query runs every 5000 ms
        // whether or not the previous one has answered.
        mTimer.schedule(mTimerTask, 0, 5000);
    }

    //停止定时器
    private void stopTimer() {
        // Returns early if the timer is already gone, for example after updateTimeUI cancelled it
        // or when onDestroy follows finishAction.
        if (mTimer == null) {
            return;
        }
        mTimer.cancel();
        mTimer = null;
        // Resetting here gives any later timer a full 20-tick budget.
        searchCount = 0;
    }

    //更新UI和同时进行次数限制
    private void updateTimeUI() {
        // Each tick adds one. Ticks 1 to 19 show 5 to 95 as the elapsed seconds, and the 20th tick
        // reaches SEARCH_MAX_COUNT and ends the flow instead.
        searchCount++;
        if (searchCount >= SEARCH_MAX_COUNT) {
            mTimer.cancel();
            mTimer = null;
            // Reports the last code stored by a failed bind query, or 4008 if none failed. mTimer is
            // already null here, so the stopTimer call inside finishAction returns early and does
            // not reset searchCount.
            finishAction(curErrorCode != 0 ? curErrorCode : 4008, "");
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress shown is searchCount × 5, an estimate from the tick count and not
                // measured time.
                mProgressNum.setText("" + (searchCount * 5));
            }
        });
    }

    /**
     * 查询设备绑定状态
     */
    private void searchDeviceFromService() {
        // Counts the tick before querying, so failed or unanswered queries still use up the
        // budget.
        updateTimeUI();
        try {
            // The domestic or global SDK instance is chosen on every call. Both branches handle
            // results the same way.
            if (ApiUtils.isDomesticEnvironment()){
                Common.saveLogToFile("配网：国内环境");
                MyApplication.getOpenSDK().queryPlatformBindStatus(deviceSerial, new QueryPlatformBindStatusCallback() {
                    @Override
                    public void onSuccess(boolean isBindSuccess) {
                        // A false result leaves step at 1, so the next tick queries again.
                        if (isBindSuccess) {
                            Common.saveLogToFile("配网完成：isBindSuccess-" + isBindSuccess);
                            // Setting step 2 makes the next tick poll the server's online status
                            // instead of the bind status.
                            step = 2;
                            updateUI();
                        }
                    }

                    @Override
                    public void onError(EzConfigWifiException e) {
                        try {
                            Log.e("ApiService searchDeviceFromService", "请求失败，错误码 ： " + e.errorCode + " 错误信息: " + e.message);
                            // The error is only remembered and polling goes on. It reaches the
                            // result screen only if the tick budget runs out.
                            curErrorCode = e.errorCode;
                            Common.saveLogToFile("配网日志轮询: 请求失败，错误码 ： " + e.errorCode + " 错误信息: " + e.message);
                        } catch (Exception e1) {
                            curErrorCode = 4008;
                            Common.saveLogToFile("配网日志轮询报错: 请求失败，错误信息 ：" + e1.getMessage());
                        }
                    }
                });
            } else {
                Common.saveLogToFile("配网：国外环境");
                MyApplication.getGlobalSDK().queryPlatformBindStatus(deviceSerial, new QueryPlatformBindStatusCallback() {
                    @Override
                    public void onSuccess(boolean isBindSuccess) {
                        if (isBindSuccess) {
                            Common.saveLogToFile("配网完成：isBindSuccess-" + isBindSuccess);
                            step = 2;
                            updateUI();
                        }
                    }

                    @Override
                    public void onError(EzConfigWifiException e) {
                        try {
                            Log.e("ApiService searchDeviceFromService", "请求失败，错误码 ： " + e.errorCode + " 错误信息: " + e.message);
                            curErrorCode = e.errorCode;
                            Common.saveLogToFile("配网日志轮询: 请求失败，错误码 ： " + e.errorCode + " 错误信息: " + e.message);
                        } catch (Exception e1) {
                            curErrorCode = 4008;
                            Common.saveLogToFile("配网日志轮询报错: 请求失败，错误信息 ：" + e1.getMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.getMessage();
            // A synchronous exception from the SDK call is recorded as 4008 and does not stop
            // polling.
            curErrorCode = 4008;
            Common.saveLogToFile("配网日志轮询报错: 请求失败，错误信息 ：" + e.getMessage());
        }
    }

    /**
     * Counts a tick, then asks the server for the device status. The request runs on the io
     * scheduler and the result arrives on the main thread.
     */
    private void devicesStatus(){
        updateTimeUI();
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", deviceSerial);
        Map<String, Object> params = ApiClient.createParam(map);

        apiService.devicesStatus(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceStatusModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(DeviceStatusModel model) {
                        String strJson = new Gson().toJson(model);
                        Log.e("查询设备在线状态", "Posts: " + strJson);
                        Common.saveLogToFile("查询设备在线状态:" + strJson);
                        // The response code is compared as the string "200". Any other code is
                        // logged only, and the next tick retries while deviceStatus is still 0.
                        if (model.getCode().equals("200")) {
                            deviceStatus = model.getData().getStatus();
                            // Only status 1 adds the device. Any other non-zero status still stops
                            // the timer from querying again, because of the check in the tick.
                            if (deviceStatus == 1) {
                                devicesAdd();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors leave deviceStatus at 0, so the next tick retries within
                        // the same budget.
                        Common.saveLogToFile("查询设备在线状态异常:"+e.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks if the activity is destroyed without going through finishAction.
        stopTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The single exit point. It stops polling and opens the result screen with the error code (0
     * on success), the message, name, category and serial. CLEAR_TOP with SINGLE_TOP reuses an
     * existing result activity in the task, and finish closes this screen.
     */
    private void finishAction(int errorCode, String errorMsg) {
        stopTimer();
        Intent intent = new Intent(mContext, DeviceNetResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);//清除Activity
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("errorMsg", errorMsg);
        intent.putExtra("name", name);
        intent.putExtra("categ", categ);
        intent.putExtra("deviceSerial", deviceSerial);
        startActivity(intent);
        finish();
    }

    /**
     * Left empty so the system back key cannot interrupt provisioning.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 添加设备
     */
    private void devicesAdd() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", deviceSerial);
        Map<String, Object> params = ApiClient.createParam(map);

        apiService.devicesAdd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesAddModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(DevicesAddModel model) {
                        try {
                            if (model.getCode().equals("200")) {
                                Common.saveLogToFile("设备添加成功");

                                // Wi-Fi credentials are stored only after the server confirms the
                                // add.
                                WifiSave.saveOneData(wifiSsid, wifiPwd);

                                if (model.getData() != null) {
                                    // Replaces the name from the intent with the server's name,
                                    // which is then passed to the result screen.
                                    name = model.getData().getName();
                                }
                                finishAction(0, model.getMsg());
                            } else {
                                Common.saveLogToFile("设备添加失败:"+model.getMsg());
                                // A non-200 code is parsed as an int error code. A non-numeric
                                // code throws and falls to the catch below, which reports 20002.
                                finishAction(Integer.parseInt(model.getCode()), model.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Both unexpected responses and request failures end with 20002, so
                            // the result screen cannot tell them apart by code.
                            finishAction(20002, e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Common.saveLogToFile("设备添加失败:"+e.getMessage());
                        finishAction(20002, e.getMessage());
                    }
                });
    }
}
