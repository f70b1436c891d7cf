/*
 * Drives the hotspot-based network setup of a new device. It first reads the device serial over
 * the device's own hotspot, then sends the device the Wi-Fi credentials with a stored token. It
 * then polls until the platform reports the device bound, checks on the app server that the device
 * is online, and adds it to the account. Each SDK call goes to the domestic or the global SDK
 * instance, picked by ApiUtils.isDomesticEnvironment(). Progress lives in the shared field step,
 * which a 5 s timer task reads to choose the next poll, and every outcome ends in finishAction
 * with a code where 0 means success.
 */
package com.brirolio.view.device;

import android.animation.ObjectAnimator;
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
import com.ezviz.http.exception.EzConfigWifiException;
import com.ezviz.http.model.AccessDeviceInfo;
import com.ezviz.sdk.configwifi.touchAp.GetAccessDeviceInfoCallback;
import com.ezviz.sdk.configwifi.touchAp.QueryPlatformBindStatusCallback;
import com.ezviz.sdk.configwifi.touchAp.StartNewApConfigCallback;
import com.ezviz.sdk.configwifi.touchAp.TouchApApi;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.ApiUtils;
import com.brirolio.common.Common;
import com.brirolio.common.EzUtils;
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

/**
 * The whole flow starts from onCreate with no user action, and both the title back button and the
 * system back action are disabled, so the screen only leaves through finishAction.
 */
public class DeviceNetApConfigActivity extends BaseActivity {


    @BindView(R.id.center_text)
    TextView mCenterText;

    @BindView(R.id.right_text)
    TextView mRightText;

    @BindView(R.id.left_botton)
    LinearLayout mLeftBotton;

    @BindView(R.id.link_device_icon)
    ImageView linkDeviceIcon;

    @BindView(R.id.link_net_icon)
    ImageView mLinkNetIcon;

    @BindView(R.id.net_icon)
    ImageView mNetIcon;

    @BindView(R.id.net_tv)
    TextView mNetTv;

    @BindView(R.id.link_device_ok)
    ImageView mLinkDeviceOk;

    @BindView(R.id.progress_num)
    TextView mProgressNum;

    @BindView(R.id.loading_gif)
    ImageView mLoadingGif;

    /**
     * Created in startSearchDeviceTimer and set to null by stopTimer or by the timeout in
     * updateTimeUI; null marks polling as stopped.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Number of polls made so far, raised by updateTimeUI on the timer thread and reset to 0 by
     * stopTimer.
     */
    private int searchCount;

    /**
     * Poll budget shared by the bind query and the online check; with one poll every 5 s it caps
     * the wait at roughly 95 s.
     */
    private static final int SEARCH_MAX_COUNT = 20;

    /**
     * Kept for the Intent built in finishAction, which runs inside anonymous callbacks where this
     * is not the activity.
     */
    private Context mContext = this;

    /**
     * Set from the intent extras in initData, sent to the device, and saved with WifiSave only
     * after a successful add.
     */
    private String wifiSsid = "";
    private String wifiPwd = "";

    /**
     * Forwarded to the result screen; devicesAdd replaces both with the values the server returns.
     */
    private String name = "";
    private String categ = "";
    /**
     * Taken from the access info the device returns; used for the lock-region check, the bind
     * query, the status and add requests, and the result screen.
     */
    private String deviceSerial = "";

    private ApiService apiService = ApiClient.getApiService();

    /**
     * Read from shared preferences in initData and passed, with the register URL, to
     * startNewApConfigWithToken.
     */
    private String tokenInfoToken = "";
    private String tokenInfoRegisterUrl = "";

    /**
     * Last error code from a failed bind query, or 4009 if the query threw; updateTimeUI reports
     * it on timeout, where 0 means no failure was seen.
     */
    private int curErrorCode = 0;
    /**
     * Stage shared between SDK callbacks and the timer task: 0 while the config is sent, 1 while
     * waiting for the platform bind, 2 once the bind query returned true.
     */
    private int step = 0;
    /**
     * Online flag from the server, 1 meaning online; once it is 1 the timer task stops sending
     * status checks.
     */
    private int deviceStatus = 0;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_net_ap_config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data comes first because startFastApConfigWithToken reads the SSID, password, token and
        // URL set here, and initUI must bind the views before the timer updates them.
        initData();
        initUI();
        startFastApConfigWithToken();
    }

    private void initUI() {
        // Binds the @BindView fields; the view references used by updateUI and updateTimeUI are
        // null until this runs.
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mCenterText.setText(getText(R.string.addDevice_title_deviceDistributionNetwork));
        mRightText.setVisibility(View.GONE);
        // Hiding the back button, together with the empty onBackPressed, keeps the user on this
        // screen until the flow finishes.
        mLeftBotton.setVisibility(View.GONE);
        Glide.with(this)
                .asGif()
                .load(R.mipmap.net_config)
                .into(mLoadingGif);

        // Both link icons turn once every 2 s, forever; updateUI later hides the device spinner
        // and shows the check mark in its place.
        ObjectAnimator animator = ObjectAnimator.ofFloat(linkDeviceIcon, "rotation", 0f, 360f);
        animator.setDuration(2000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mLinkNetIcon, "rotation", 0f, 360f);
        animator1.setDuration(2000);
        animator1.setRepeatCount(ObjectAnimator.INFINITE);
        animator1.start();
    }

    //初始化一些数据
    @Override
    protected void initData() {
        // A missing extra makes getStringExtra return null, which overwrites the empty-string
        // defaults above.
        name = getIntent().getStringExtra("name");
        categ = getIntent().getStringExtra("categ");
        wifiSsid = getIntent().getStringExtra("wifiSsid");
        wifiPwd = getIntent().getStringExtra("wifiPwd");

        tokenInfoToken = SharedPreferencesUtils.getStringValue(StaticDataUtils.tokenInfoToken);
        tokenInfoRegisterUrl = SharedPreferencesUtils.getStringValue(StaticDataUtils.tokenInfoRegisterUrl);

    }

    /**
     * Called from the timer thread on every tick, so the view changes are posted through
     * runOnUiThread.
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
                    // Steps 1 and 2 fall through to the same look: device link done, network stage
                    // highlighted.
                    case 2:
                    case 1:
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

    /**
     * Only the left title button is handled; it closes the screen without opening the result page.
     */
    @OnClick({R.id.left_botton})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
        }
    }

    /**
     * The two branches differ only in which SDK instance they call and in what they log. Each
     * first reads the access info, then sends the credentials, and in both the answer code 104 is
     * the only one that moves on to polling. Any other code or error ends the flow with that code.
     */
    private void startFastApConfigWithToken() {
        try {
            if (ApiUtils.isDomesticEnvironment()) {
                Common.saveLogToFile("国内环境");

                MyApplication.getOpenSDK().getAccessDeviceInfo(new GetAccessDeviceInfoCallback() {
                    @Override
                    public void onSuccess(AccessDeviceInfo accessDeviceInfo) {
                        Log.e("ApiService", TouchApApi.responseData);

                        deviceSerial = accessDeviceInfo.devSubserial;
                        // The password and token are written as *** so they do not reach the log
                        // file.
                        Common.saveLogToFile("配网参数:deviceSerial=" + deviceSerial + "&wifiSsid=" + wifiSsid + "&wifiPwd=***&tokenInfoRegisterUrl=" + tokenInfoRegisterUrl + "&tokenInfoToken=***");

                        //判断是否是锁区设备
                        if (EzUtils.isDeviceInLockRegion(deviceSerial)) {
                            // A device in a locked region stops here with code 2004, before any
                            // credentials are sent.
                            finishAction(2004, "锁区");
                            return;
                        }

                        MyApplication.getOpenSDK().startNewApConfigWithToken(tokenInfoToken, wifiSsid, wifiPwd, tokenInfoRegisterUrl, new StartNewApConfigCallback() {
                            @Override
                            public void onResponse(int errorCode, String errorMsg) {
                                // Handled on the UI thread, where finishAction starts the next
                                // activity.
                                runOnUiThread(() -> {
                                    Log.e("配网日志: 开始轮询onResponse", "错误码：" + errorCode + " 错误信息：" + errorMsg);
                                    Common.saveLogToFile("配网日志: 开始轮询错误码：" + errorCode + " 错误信息：" + errorMsg);
                                    // Example: 104 sets step to 1 and starts the bind polls, while
                                    // any other code, say 105, opens the result screen with 105.
                                    if (errorCode == 104) {
                                        step = 1;
                                        startSearchDeviceTimer();
                                    } else {
                                        finishAction(errorCode, errorMsg);
                                    }
                                });
                            }
                            @Override
                            public void onError(EzConfigWifiException e) {
                                runOnUiThread(() -> {
                                    Common.saveLogToFile("配网日志: 开始轮询-将信息发送给设备后，设备关闭热点去连接网络，无回调给App，会回调onError，也需要去发起轮询请求失败，错误码 ： " + e.errorCode + " 错误信息: " + e.message);
                                    // An error after sending ends the flow with the SDK's code and
                                    // message; no polling is started.
                                    finishAction(e.errorCode, e.message);
                                });
                            }
                        });

                    }

                    @Override
                    public void onError(EzConfigWifiException e) {
                        // Reading the access info failed, so no credentials were sent and the
                        // result screen gets the SDK's error code.
                        Common.saveLogToFile("配网日志: 连接设备失败，错误码 ： " + e.errorCode + " 错误信息: " + e.message);
                        finishAction(e.errorCode, e.message);
                    }
                });
            } else {
                // Mirrors the domestic branch on the global SDK instance; its parameter log leaves
                // out the serial.
                Common.saveLogToFile("国外环境");

                MyApplication.getGlobalSDK().getAccessDeviceInfo(new GetAccessDeviceInfoCallback() {
                    @Override
                    public void onSuccess(AccessDeviceInfo accessDeviceInfo) {
                        deviceSerial = accessDeviceInfo.devSubserial;
                        Common.saveLogToFile("配网参数:wifiSsid=" + wifiSsid + "&wifiPwd=***&tokenInfoRegisterUrl=" + tokenInfoRegisterUrl + "&tokenInfoToken=***");

                        //判断是否是锁区设备
                        if (EzUtils.isDeviceInLockRegion(deviceSerial)) {
                            finishAction(2004, "锁区");
                            return;
                        }

                        MyApplication.getGlobalSDK().startNewApConfigWithToken(tokenInfoToken, wifiSsid, wifiPwd, tokenInfoRegisterUrl, new StartNewApConfigCallback() {
                            @Override
                            public void onResponse(int errorCode, String errorMsg) {

                                runOnUiThread(() -> {
                                    Log.e("配网日志: 开始轮询onResponse", "错误码：" + errorCode + " 错误信息：" + errorMsg);
                                    Common.saveLogToFile("配网日志: 开始轮询错误码：" + errorCode + " 错误信息：" + errorMsg);
                                    if (errorCode == 104) {
                                        step = 1;
                                        startSearchDeviceTimer();
                                    } else {
                                        finishAction(errorCode, errorMsg);
                                    }
                                });
                            }
                            @Override
                            public void onError(EzConfigWifiException e) {

                                runOnUiThread(() -> {
                                    Common.saveLogToFile("配网日志: 开始轮询-将信息发送给设备后，设备关闭热点去连接网络，无回调给App，会回调onError，也需要去发起轮询请求失败，错误码 ： " + e.errorCode + " 错误信息: " + e.message);
                                    finishAction(e.errorCode, e.message);
                                });

                            }
                        });
                    }

                    @Override
                    public void onError(EzConfigWifiException e) {
                        Common.saveLogToFile("配网日志: 连接设备失败，错误码 ： " + e.errorCode + " 错误信息: " + e.message);
                        finishAction(e.errorCode, e.message);
                    }
                });
            }

        } catch (Exception e) {
            // Failures thrown while starting the config are logged and end the flow on the result
            // screen.
            Common.saveLogToFile("AP配网异常:" + e.getMessage());
            e.printStackTrace();
            // 4009 is the code this class uses for a thrown exception, here and in the bind poll.
            finishAction(4009, e.getMessage());
        }

    }

    /**
     * The first tick runs at once, then one every 5000 ms on the Timer's own thread. Each tick
     * refreshes the icons and does one unit of work: a bind query in step 1, or an online check in
     * step 2 while deviceStatus is still 0. Once step is 2 and deviceStatus is 1, a tick only
     * refreshes the icons and no longer counts toward the timeout.
     */
    private void startSearchDeviceTimer() {
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                updateUI();
                switch (step) {
                    case 1:
                        searchDeviceFromService();
                        break;
                    case 2:
                        if (deviceStatus == 0) {
                            devicesStatus();
                        }
                        break;
                }
            }
        };

        mTimer.schedule(mTimerTask, 0, 5000);
    }

    //轮询平台，查询设备是否已绑定成功
    private void searchDeviceFromService() {
        // Counts this poll toward the timeout before the query is sent.
        updateTimeUI();
        try {
            if (ApiUtils.isDomesticEnvironment()) {
                // A true answer moves step to 2, so the next tick switches to the online check;
                // false leaves step at 1 to be asked again.
                MyApplication.getOpenSDK().queryPlatformBindStatus(deviceSerial,new QueryPlatformBindStatusCallback() {
                    @Override
                    public void onSuccess(boolean isBindSuccess) {
                        if (isBindSuccess) {
                            Log.e("ApiService searchDeviceFromService", "queryPlatformBindStatus success");
                            Common.saveLogToFile("配网完成：isBindSuccess-" + isBindSuccess);
                            step = 2;
                        }
                    }

                    @Override
                    public void onError(EzConfigWifiException e) {
                        try {
                            Log.e("ApiService searchDeviceFromService", "请求失败，错误码 ： " + e.errorCode + " 错误信息: " + e.message);
                            // Not fatal: polling goes on, and the last code seen here is what the
                            // timeout reports.
                            curErrorCode = e.errorCode;
                            Common.saveLogToFile("配网日志轮询: 请求失败，错误码 ： " + e.errorCode + " 错误信息: " + e.message);
                        } catch (Exception ep) {
                            // If handling the failure throws, the stored code falls back to 4009.
                            curErrorCode = 4009;
                            Common.saveLogToFile("配网日志轮询报错: 请求失败，错误信息 ：" + ep.getMessage());
                        }
                    }
                });
            } else {
                MyApplication.getGlobalSDK().queryPlatformBindStatus(deviceSerial,new QueryPlatformBindStatusCallback() {
                    @Override
                    public void onSuccess(boolean isBindSuccess) {
                        if (isBindSuccess) {
                            Log.e("ApiService searchDeviceFromService", "queryPlatformBindStatus success");
                            step = 2;
                        }
                    }

                    @Override
                    public void onError(EzConfigWifiException e) {
                        try {
                            Log.e("ApiService searchDeviceFromService", "请求失败，错误码 ： " + e.errorCode + " 错误信息: " + e.message);
                            curErrorCode = e.errorCode;
                            Common.saveLogToFile("配网日志轮询: 请求失败，错误码 ： " + e.errorCode + " 错误信息: " + e.message);
                        } catch (Exception ep) {
                            curErrorCode = 4009;
                            Common.saveLogToFile("配网日志轮询报错: 请求失败，错误信息 ：" + ep.getMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.getMessage();
            // A thrown call counts as a failed poll with code 4009, and the timer keeps running.
            curErrorCode = 4009;
            Common.saveLogToFile("配网日志轮询报错: 请求失败，错误信息 ：" + e.getMessage());
        }

    }


    /**
     * Step 2 asks the app server whether the device is online; the request runs on an IO thread
     * and the answer arrives on the main thread. A code of "200" with status 1 moves on to
     * devicesAdd. Any other answer or an error leaves deviceStatus not equal to 1, so the next
     * tick asks again.
     */
    private void devicesStatus() {
        updateTimeUI();
        Map<String, Object> params = new HashMap<>();

        params.put("deviceSerial", deviceSerial);
        // The map goes through ApiClient.createParam, and its return value is what gets sent.
        params = ApiClient.createParam(params);

        apiService.devicesStatus(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceStatusModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(DeviceStatusModel deviceStatusModel) {
                        String post = new Gson().toJson(deviceStatusModel);
                        Log.e("查询设备在线状态", "Posts: " + post);
                        Common.saveLogToFile("查询设备在线状态:" + post);

                        if (deviceStatusModel.getCode().equals("200")) {
                            // Only a "200" answer updates deviceStatus; other codes keep the
                            // previous value.
                            deviceStatus = deviceStatusModel.getData().getStatus();
                            ///设备状态 在线 0/1
                            if (deviceStatus == 1) {
                                devicesAdd();
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged; the timeout in updateTimeUI still
                        // bounds the wait.
                        Common.saveLogToFile("查询设备在线状态异常:" + e.getMessage());
                    }
                });
    }

    /**
     * Cancels polling and resets the poll count; if no timer is running it returns at once, so
     * repeated calls from finishAction and onDestroy do nothing more.
     */
    private void stopTimer(){
        if(mTimer == null){
            return;
        }
        mTimer.cancel();
        mTimer = null;
        searchCount = 0;
    }

    /**
     * Left empty so the system back action does not leave the screen while setup runs.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Counts one tick per poll and gives up on the 20th call. The first tick runs at once, so this
     * is about 95 s after polling starts. The screen shows searchCount * 5 (5, 10 … 95). On
     * timeout the result screen gets curErrorCode, or 4009 if no bind query failed.
     */
    private void updateTimeUI(){
        searchCount++;
        if(searchCount >= SEARCH_MAX_COUNT){
            // The timer is cancelled here directly, so stopTimer inside finishAction finds it null
            // and returns early, leaving searchCount at 20.
            mTimer.cancel();
            mTimer = null;
            finishAction(curErrorCode != 0 ? curErrorCode : 4009,"");
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressNum.setText(""+ searchCount*5);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no poll keeps running after the screen is gone.
        stopTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The single exit of the flow: it stops polling, passes the code, message, name, categ and
     * serial to the result screen, and closes this screen. Code 0 means the device was added; any
     * other code is passed through as received, e.g. 2004 for a locked region.
     */
    private void finishAction(int errorCode, String errorMsg) {
        stopTimer();
        Intent intent = new Intent(mContext, DeviceNetResultActivity.class);
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("errorMsg", errorMsg);
        intent.putExtra("name", name);
        intent.putExtra("categ", categ);
        intent.putExtra("deviceSerial", deviceSerial);
        startActivity(intent);
        finish();
    }

    /**
     * Final step, reached from devicesStatus once the device reports online; it registers the
     * serial with the server and always ends the flow.
     */
    private void devicesAdd() {
        Map<String, Object> params = new HashMap<>();

        params.put("deviceSerial", deviceSerial);
        params = ApiClient.createParam(params);

        apiService.devicesAdd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesAddModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(DevicesAddModel devicesAddModel) {
                        // Only the code "200" counts as added.
                        if (devicesAddModel.getCode().equals("200")) {
                            Common.saveLogToFile("设备添加成功");
                            try {
                                // The server's name and category replace the intent values for the
                                // result screen; if reading them throws, the old values are kept.
                                name = devicesAddModel.getData().getName();
                                categ = devicesAddModel.getData().getCateg();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The credentials are saved only once the device is added.
                            WifiSave.saveOneData(wifiSsid, wifiPwd);
                            finishAction(0, devicesAddModel.getMsg());
                        } else {
                            Common.saveLogToFile("设备添加失败:" + devicesAddModel.getMsg());
                            // The server code is parsed to an int and passed on, e.g. "500"
                            // becomes 500.
                            finishAction(Integer.parseInt(devicesAddModel.getCode()), devicesAddModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Common.saveLogToFile("设备添加失败:" + e.getMessage());
                        // A failed add request uses code 20002, separate from the 4009 used for
                        // thrown exceptions.
                        finishAction(20002, e.getMessage());
                    }
                });
    }
}
