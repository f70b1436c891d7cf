/*
 * Lets the user pick a nearby Wi-Fi network and password for provisioning a device, then hands
 * both to the next configuration screen. On create it reads the intent extras and binds the views.
 * It then either scans Wi-Fi directly or first connects to the device over Bluetooth (Blufi or
 * DorreLix), which also starts a scan. Each scan registers a one-shot receiver; when results
 * arrive, the list is rebuilt, merged with the current user's saved passwords from the local
 * database, and shown. After a Bluetooth connect, the device is queried for its serial and pid,
 * and a server model list supplies the name and category forwarded by later screens.
 */
package com.brirolio.view.device;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorrelix.ble.DorreLixBleManager;
import com.dorrelix.ble.callback.DorreLixBleConnectCallback;
import com.dorrelix.ble.callback.DorreLixBleSendDataCallback;
import com.dorrelix.ble.device.IEZIoTBleDevice;
import com.dorrelix.ble.model.DorreLixBleDeviceInfo;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.blufi.espressif.manage.BluFiManage;
import com.brirolio.common.Common;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModelsModel;
import com.brirolio.model.WifiListModel;
import com.brirolio.model.WifiModel;
import com.brirolio.service.ApiService;
import com.brirolio.sql.WifiSave;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * State lives in fields shared by the scan receiver, the Bluetooth callbacks and the click
 * handler, and all of them run on the main thread, so none of these fields is synchronized.
 */
public class WifiListActivity extends BaseActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.action_1)
    LinearLayout mAction1;//手动连接
    @BindView(R.id.pwd_et)
    EditText mPwdEt;//密码
    @BindView(R.id.pwd_on)
    ImageView mPwdOn;//显示密码or隐藏密码
    @BindView(R.id.pwd_lv)
    LinearLayout mPwdLv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;//列表
    @BindView(R.id.no_data)
    LinearLayout mNoData;
    @BindView(R.id.device_list_view)
    LinearLayout mDeviceListView;
    @BindView(R.id.refresh)
    ImageView mRefresh;

    @BindView(R.id.line_view)
    View mLineView;
    @BindView(R.id.tv_wifiConfiguration)
    TextView tvWifiConfiguration;
    @BindView(R.id.tv_pleaseChooseWifi)
    TextView tvPleaseChooseWifi;

    private WifiListAdapter mAdapter;
    /**
     * Holds the activity itself and is used as the Context for intents, toasts, the adapter's
     * layout manager and the loading dialog.
     */
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Backing list handed to the adapter. Each scan clears and refills it, and item clicks flip
     * its selection flags in place.
     */
    private List<WifiListModel.DataBean> list = new ArrayList<>();
    private List<DevicesModelsModel.DataDTO.ListDTO> devicesModelList = new ArrayList<>();
    /**
     * Stays empty until the user taps a list item; the submit button refuses to continue while it
     * is empty.
     */
    private String wifiSsid = "";//wifi名称
    private String wifiPwd = "";//wifi密码
    /**
     * These device fields start from the intent extras. On the Bluetooth path, the device query
     * and the model lookup can overwrite deviceSerial, pid, name and categ before they are
     * forwarded.
     */
    private String name = "";//设备名称
    private String categ = "";//设备类型
    private String deviceSerial = "";//设备序列号
    private int devicesSeriesId = -1;//设备系列id
    private String pid = "";//设备pid

    private String address = "";//设备蓝牙地址
    private Dialog dialog;//加载弹框
    /**
     * Chooses the flow. Value 1 connects over Bluetooth first and forwards to the Bluetooth
     * configuration screen; any other value scans only and forwards to the AP configuration
     * screen.
     */
    private int from = 0;//0:手动连接或者选中的二维码  1:蓝牙
    private ScanResult scanResult;
    private int bleType = 0;//0是EzIoTBleDevice蓝牙类, 1是blufi蓝牙
    IEZIoTBleDevice iConnectDevice;//连接设备
    private Boolean isShowPwd = false;//是否显示密码
    private boolean isLoading = false; // 判断是否正在加载
    private ObjectAnimator rotationAnimator;//动画
    /**
     * Kept so that onDestroy can unregister a receiver whose scan results never arrived; the
     * receiver sets it back to null after unregistering itself.
     */
    private BroadcastReceiver wifiScanReceiver;//当前注册的扫描结果接收器
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initUI branches on deviceSerial, devicesSeriesId and
        // from.
        initData();
        initUI();
    }

    private void initUI() {
        // Binding must happen before any annotated view field is touched below.
        ButterKnife.bind(this);

        int targetColor = Color.parseColor("#f2f2f2");// 状态栏颜色
        StatusBarUtil.setColor(this, targetColor, 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        // Series id 8, or a serial containing either code, switches the title texts and hides the
        // choose-Wi-Fi hint. The same condition is passed to the adapter further down.
        if((deviceSerial!=null&&(deviceSerial.contains("9015601")||deviceSerial.contains("9015650")))||devicesSeriesId==8){
            mCenterText.setText(getText(R.string.addDevice_text_wifiConfiguration_2));
            tvWifiConfiguration.setText(getText(R.string.addDevice_text_wifiConfiguration_3));
            tvPleaseChooseWifi.setVisibility(View.GONE);
        }else{
            mCenterText.setText(getText(R.string.addDevice_text_wifiConfiguration));
            tvWifiConfiguration.setText(getText(R.string.addDevice_text_wifiConfiguration));
            tvPleaseChooseWifi.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new WifiListAdapter(R.layout.item_wifi_view, list);
        mRecyclerView.setAdapter(mAdapter);
        if(devicesSeriesId==8){
            mAdapter.setShow(true);
        }else {
            mAdapter.setShow(deviceSerial != null && (deviceSerial.contains("9015601") || deviceSerial.contains("9015650")));
        }

        // Spins the refresh icon once every 2 seconds until it is cancelled, which happens when
        // scan results arrive or when Wi-Fi is found disabled.
        rotationAnimator = ObjectAnimator.ofFloat(mRefresh, "rotation", 0f, 360f);
        rotationAnimator.setDuration(2000); // 2秒内完成一次旋转
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE); // 无限循环
        // The dialog is only created here; startWifiScan shows it and the scan completion
        // dismisses it.
        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));

        // The Bluetooth path also scans, inside connectDevice, so both paths end with a filled
        // Wi-Fi list.
        if (from == 1) {
            connectDevice();
        } else {
            startWifiScan();
        }

        listItemClick();
    }

    @Override
    protected void initData() {
        name = getIntent().getStringExtra("name");
        categ = getIntent().getStringExtra("categ");
        deviceSerial = getIntent().getStringExtra("deviceSerial");
        address = getIntent().getStringExtra("address");
        from = getIntent().getIntExtra("from", 0);

        // Defaults to -1 when absent, so only an explicit 8 from the caller changes the titles and
        // the adapter flag.
        devicesSeriesId = getIntent().getIntExtra("devicesSeriesId", -1);

        // Only a Bluetooth entry with an empty serial takes the Blufi path (bleType 1) and needs
        // the ScanResult. Every other Bluetooth entry looks up the DorreLix device by serial and
        // address instead.
        if (from == 1 && deviceSerial.equals("")) {
            scanResult = getIntent().getParcelableExtra("scanResult");
            bleType = 1;
        }
        Common.saveLogToFile("WifiListActivity设备配网步骤：" +
                "categ:" + categ + "  deviceSerial:"+deviceSerial+"   name:"+name);
    }

    private void listItemClick() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Clears every flag before setting the tapped one, so at most one network is
                // marked selected.
                for (int i = 0; i < list.size(); i++) {
                    WifiListModel.DataBean wifiListModel = list.get(i);
                    wifiListModel.setSelect(false);
                }
                WifiListModel.DataBean selectedWifi = list.get(position);
                selectedWifi.setSelect(true);
                mAdapter.setList(list);
                // The SSID is stored for submit, and the password field is prefilled with any
                // saved password; submit reads the field again, so user edits win.
                WifiListModel.DataBean dataBean = (WifiListModel.DataBean) adapter.getData().get(position);
                wifiSsid = dataBean.getSSID();
                mPwdEt.setText(dataBean.getWifiPwd());
            }
        });
    }


    /**
     * One handler for all bound buttons; each case either navigates, rescans or toggles password
     * visibility.
     */
    @OnClick({R.id.left_botton, R.id.action_1, R.id.submit_btn, R.id.refresh, R.id.pwd_button, R.id.action_2})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.action_1:
                startActivity(new Intent(mContext, DeviceManualConnectionActivity.class));
                break;
            case R.id.refresh:
                // Ignores refresh while a scan is pending, so a second receiver is not registered
                // on top of the first.
                if(isLoading){
                    return;
                }
                startWifiScan();
                break;
            case R.id.action_2:
                // The manual-input screen gets the same device extras; bleType and scanResult are
                // added only for the Bluetooth flow.
                Intent intent = new Intent(mContext, DeviceInputWifiActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("categ", categ);
                intent.putExtra("from", from);
                intent.putExtra("deviceSerial", deviceSerial);
                intent.putExtra("address", address);
                if (from == 1) {
                    intent.putExtra("bleType", bleType);
                    intent.putExtra("scanResult", scanResult);
                }
                startActivity(intent);
                break;
            case R.id.submit_btn:
                Intent intent2;
                // AP flow with from 0. Otherwise the Bluetooth flow also gets bleType and
                // scanResult; scanResult is null on the DorreLix path because initData sets it
                // only for Blufi.
                if (from == 0) {
                    intent2 = new Intent(mContext, DeviceNetApConfigActivity.class);

                } else {
                    intent2 = new Intent(mContext, DeviceNetConfigActivity.class);
                    intent2.putExtra("bleType", bleType);
                    intent2.putExtra("scanResult", scanResult);
                }
                // Only the SSID is required; the password is trimmed and may be empty, and is sent
                // either way.
                if (wifiSsid.equals("")) {
                    CustomToast.showCustomToast(mContext, getString(R.string.common_text_pleaseSelectWifi), Gravity.CENTER, 0, 0, 0);
                } else {
                    wifiPwd = mPwdEt.getText().toString().trim();
                    intent2.putExtra("wifiSsid", wifiSsid);//wifi名称
                    intent2.putExtra("wifiPwd", wifiPwd);//wifi密码
                    intent2.putExtra("name", name);
                    intent2.putExtra("categ", categ);
                    intent2.putExtra("deviceSerial", deviceSerial);
                    intent2.putExtra("address", address);
                    startActivity(intent2);
                }
                break;
            case R.id.pwd_button:
                try{
                    // Toggles between plain and masked text, and swaps the eye icon to match the
                    // new state.
                    if (!isShowPwd) {//显示密码
                        isShowPwd = true;
                        mPwdOn.setBackgroundResource(R.mipmap.login_3);
                        mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                    } else {//隐藏密码
                        isShowPwd = false;
                        mPwdOn.setBackgroundResource(R.mipmap.login_2);
                        mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The Wi-Fi scan runs alongside the connection attempt. A successful connect leads to
     * getDeviceInfoByBle, and failures go to finishAction as handled below.
     */
    private void connectDevice() {
        startWifiScan();
        if (bleType == 1) {
            BluFiManage.getInstance(this).connect(scanResult, new BluFiManage.OnBleConnectListener() {
                @Override
                public void connectSuccess() {
                    Log.e("1.3.x蓝牙连接", "成功");
                    Common.saveLogToFile("1.3.x蓝牙连接成功");
                    getDeviceInfoByBle();
                }

                @Override
                public void connectFailed(int errorCode, String errMsg) {
                    Log.e("1.3.x蓝牙连接", "errorCode-" + errorCode + " errMsg-" + errMsg);
                    Common.saveLogToFile("1.3.x蓝牙连接失败 errorCode-" + errorCode + " errMsg-" + errMsg);
                    // In the Blufi path only error 133 leaves this page through finishAction;
                    // other failures are logged and the user stays here. The DorreLix path below
                    // finishes on every failure.
                    if (errorCode == 133) {
                        finishAction(errorCode);
                    }
                }

                @Override
                public void onConnectionStateChange(int newState) {

                }
            });
        } else {
            // The DorreLix device is looked up by the serial and address passed in the intent.
            iConnectDevice = DorreLixBleManager.INSTANCE.getBleDevice(this, deviceSerial, address);
            iConnectDevice.connect(new DorreLixBleConnectCallback() {
                @Override
                public void connectSuccess() {
                    getDeviceInfoByBle();
                }

                @Override
                public void connectFailed(int errorCode, String errMsg) {
                    try {
                        Common.saveLogToFile("连接失败-" + errorCode);
                        // The try block keeps an exception thrown while opening the result screen
                        // from escaping the callback; it is written to the log file instead.
                        finishAction(errorCode);
                    } catch (Exception e) {
                        Common.saveLogToFile("异常:" + Log.getStackTraceString(e));
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConnectionStateChange(int newState) {
                    Common.saveLogToFile("-" + newState);
                }
            });
        }
    }

    /**
     * Both branches end by setting deviceSerial and pid and then calling devicesModelList.
     * Failures are only logged or ignored, so name and categ then keep their intent values.
     */
    private void getDeviceInfoByBle() {
        if (bleType == 1) {
            // The reply is parsed as JSON with a "value" object holding dev_subserial and
            // dev_type. A missing key or malformed reply throws inside the try block, and the
            // model lookup is skipped.
            BluFiManage.getInstance(this).sendCmd("", "{\"func\":\"ble_net\",\"desc\":{\"key\":\"access_dev_info\"}}", new BluFiManage.OnBleSendDataListener() {
                @Override
                public void onSuccess(String data) {
                    Log.e("蓝牙获取设备信息", data);
                    Common.saveLogToFile("配网日志(蓝牙1.3.x): 查询设备序列号-BluFiManage:" + data);
                    try {
                        JSONObject jsonObject = new JSONObject(data).getJSONObject("value");
                        deviceSerial = jsonObject.getString("dev_subserial");
                        Log.e("查询蓝牙连接设备信息序列号", deviceSerial);
                        pid = jsonObject.getString("dev_type");
                        Log.e("查询蓝牙连接设备信息pid", pid);
                        devicesModelList();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int errorCode, String errMsg) {

                }
            });
        } else {
            iConnectDevice.getDeviceInfo(new DorreLixBleSendDataCallback<DorreLixBleDeviceInfo>() {
                @Override
                public void onError(int errorCode) {
                    Common.saveLogToFile("配网日志: 查询设备序列号错误码-" + errorCode);
                }

                @Override
                public void onSuccess(DorreLixBleDeviceInfo dorreLixBleDeviceInfo) {
                    Common.saveLogToFile("配网日志: 查询设备序列号-dorreLixBleDeviceInfo:" + new Gson().toJson(dorreLixBleDeviceInfo));
                    // The DorreLix serial is built as pid and device name joined by a colon. For
                    // example, pid "A1" and name "B2" give "A1:B2".
                    deviceSerial = dorreLixBleDeviceInfo.pid + ":" + dorreLixBleDeviceInfo.deviceName;
                    Log.e("查询蓝牙连接设备信息序列号", deviceSerial);
                    Log.e("查询蓝牙连接设备信息pid", dorreLixBleDeviceInfo.pid);
                    pid = dorreLixBleDeviceInfo.pid;
                    devicesModelList();
                }
            });
        }
    }

    /**
        * 开始扫描Wi-Fi网络
    */
    private void startWifiScan() {
        // Also called from Bluetooth callbacks, so a closing activity must not register a receiver
        // or show the dialog.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // 标记正在加载
        isLoading = true;
        // runOnUiThread runs at once on the main thread and otherwise posts, so the animator and
        // dialog are always touched on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) return;
                rotationAnimator.start();
                dialog.show();
            }
        });
        // When Wi-Fi is off or the service is unavailable, the else branch ends the loading state
        // without scanning.
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // 检查Wi-Fi是否已启用
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            Common.saveLogToFile("开始扫描Wi-Fi网络");
            // 开始扫描
            wifiManager.startScan();
            // 创建IntentFilter并注册BroadcastReceiver
            IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            // Results arrive asynchronously as a SCAN_RESULTS_AVAILABLE broadcast; everything
            // after it happens in this receiver.
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 标记加载结束
                    isLoading = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //关闭loading
                            Common.saveLogToFile("结束扫描Wi-Fi网络");
                            if (isFinishing() || isDestroyed() || isFinishing() || isDestroyed()) {
                                return;
                            }
                            rotationAnimator.cancel();
                            if(dialog != null && dialog.isShowing()){
                                dialog.dismiss();
                            }
                        }
                    });
                    // 在这里处理扫描结果，确保扫描结果已经准备好
                    Log.e("返回值","扫描结果已经准备好，可以获取它们了");
                    // Rebuilt from scratch, so a previous selection is lost. Each scan result
                    // becomes its own row, so one SSID seen from two access points appears twice.
                    list.clear();
                    //处理扫描结果
                    for (android.net.wifi.ScanResult scanResult : wifiManager.getScanResults()) {
                        WifiListModel.DataBean wifiListModel = new WifiListModel.DataBean();
                        wifiListModel.setSSID(scanResult.SSID);
                        wifiListModel.setLevel(scanResult.level);
                        wifiListModel.setFrequency(scanResult.frequency);
                        list.add(wifiListModel);
                    }
                    mDeviceListView.setVisibility(View.VISIBLE);
                    // One-shot receiver: it unregisters itself and clears the field, so onDestroy
                    // does not unregister it again, which would throw IllegalArgumentException.
                    unregisterReceiver(this);
                    wifiScanReceiver = null;
                    // Saved passwords are merged and the adapter refreshed only after the list is
                    // complete.
                    getWifiSaveList();
                }
            };
            registerReceiver(receiver, filter);
            wifiScanReceiver = receiver;
        } else {
            // Wi-Fi未启用，可以提示用户启用Wi-Fi
            Log.e("返回值","Wi-Fi未启用，可以提示用户启用Wi-Fi");
            // 标记加载结束
            isLoading = false;
            // Wi-Fi is disabled: the user is told, and the spinner and dialog are stopped, because
            // no broadcast will end them.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //关闭loading
                    Common.saveLogToFile("Wi-Fi未启用，可以提示用户启用Wi-Fi");
                    CustomToast.showCustomToast(mContext, "Wi-Fi未启用，请启用Wi-Fi", Gravity.CENTER, 0, 0, 0);
                    rotationAnimator.cancel();
                    dialog.cancel();
                }
            });

        }
    }
    private void getWifiSaveList() {
        // Reads the current user's rows not marked deleted, with the user id bound as the query
        // parameter.
        List<WifiModel> wifiList = WifiSave.getList("SELECT * FROM WIFI_MODEL WHERE USER_ID = ? " +
                "AND IS_DEL = 'false'",SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId));
        // Keyed by Wi-Fi name; if two saved rows share a name, the later one's password wins.
        Map<String, String> wifiMap = new HashMap<>();
        for (WifiModel wifiSave : wifiList) {
            wifiMap.put(wifiSave.getWifiName(), wifiSave.getWifiPwd());
        }
        // 用已保存的密码填充扫描到的Wi-Fi
        for(WifiListModel.DataBean wifiListModel : list){
            String wifiName = wifiListModel.getSSID();
            // Matching is by exact SSID string. Networks with no saved password keep an empty
            // password.
            if(wifiMap.containsKey(wifiName)){
                wifiListModel.setWifiPwd(wifiMap.get(wifiName));
            }
        }
        // Pushes the merged list to the adapter, replacing whatever was shown before.
        mAdapter.setList(list);
        Common.saveLogToFile("Wi-Fi列表" + list.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Non-null only when a scan is still pending, because the receiver clears the field after
        // unregistering itself.
        if (wifiScanReceiver != null) {
            unregisterReceiver(wifiScanReceiver);
            wifiScanReceiver = null;
        }
        // Disconnects whichever Bluetooth client the flow used; iConnectDevice is null when the
        // DorreLix connect was never started.
        if (bleType == 1) {
            BluFiManage.getInstance(this).disconnect();
        } else {
            if (iConnectDevice != null) {
                iConnectDevice.disconnect();
            }
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_wifi_list;
    }

    private void finishAction(int errorCode) {
        // Guards against starting the result screen twice or from an activity that is already
        // closing.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Intent intent = new Intent(mContext, DeviceNetResultActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes activities above an existing result screen and reuses
        // it, rather than stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("errorMsg", "");
        intent.putExtra("name", name);
        intent.putExtra("categ", categ);
        intent.putExtra("deviceSerial", deviceSerial);
        startActivity(intent);
        finish();
    }

    /**
     * Fetches the full model list with an empty parameter map on the IO scheduler and handles it
     * on the main thread. The entry whose model equals pid supplies name and categ; if several
     * match, the last one wins. A non-200 code or an error leaves them unchanged.
     */
    private void devicesModelList() {
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> object = ApiClient.createParam(param);

        apiService.devicesModelList(object).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesModelsModel>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull DevicesModelsModel info) {
                        if (info.getCode().equals("200")) {
                            devicesModelList = info.getData().getList();
                            for (DevicesModelsModel.DataDTO.ListDTO listDTO : devicesModelList) {
                                if (listDTO.getModel().equals(pid)) {
                                    name = listDTO.getName();
                                    categ = listDTO.getCateg();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }
}
