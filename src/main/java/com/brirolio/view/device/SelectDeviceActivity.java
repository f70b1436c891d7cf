/*
 * Runs a Bluetooth LE scan while the screen is showing, keeps hits that match a backend device
 * model or carry the brand name, lets the user pick one, and passes that device to Wi-Fi setup.
 * onCreate binds the list and starts the model request. onResume checks permissions and the
 * Bluetooth state, then starts a scan that onPause or a 30-second timer stops. Each hit goes
 * through addDevice into the peripherals map keyed by address, and showList rebuilds the adapter
 * rows from that map, modelList and selectAddress. These fields, together with scanResults and
 * list, are shared state read and written across all of these methods.
 */
package com.brirolio.view.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrelix.ble.callback.DorreLixBleScanCallback;
import com.dorrelix.ble.DorreLixBleManager;
import com.dorrelix.ble.model.DorreLixPeripheral;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.PermissionHelper;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModelsModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds devices waiting to be added over Bluetooth. A chosen device goes on to Wi-Fi setup
 * (WifiListActivity, from 1); right_text leads to adding by hand.
 */
@SuppressLint("MissingPermission")
public class SelectDeviceActivity extends BaseActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.search_device_view)
    LinearLayout mSearchDeviceView;
    @BindView(R.id.lottie_search_device)
    LottieAnimationView lottieSearchDevice;
    @BindView(R.id.device_view)
    LinearLayout mDeviceView;
    @BindView(R.id.no_data_view)
    LinearLayout mNoDataView;
    @BindView(R.id.no_permission_view)
    LinearLayout mNoPermissionView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;
    @BindView(R.id.permission_content)
    TextView mPermissionContent;
    @BindView(R.id.text_switcher)
    TextSwitcher mTextSwitcher;

    /**
     * 30 * 1000 is 30000 ms; the product is computed as an int and widened to long, which it fits
     * easily.
     */
    private static final long SCAN_TIME = 30 * 1000;//扫描时长

    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    private Gson gson = new Gson();
    private List<DevicesModelsModel.DataDTO.ListDTO> modelList = new ArrayList<>();//后台设备型号
    /**
     * The same list instance is handed to the adapter, so showList clears and refills it in place
     * rather than replacing it.
     */
    private List<DevicesModelsModel.DataDTO.ListDTO> list = new ArrayList<>();//待添加设备
    /**
     * The LinkedHashMap keeps rows in the order devices were first found, and its keys let
     * addDevice skip repeated addresses.
     */
    private Map<String, DorreLixPeripheral> peripherals = new LinkedHashMap<>();//按蓝牙地址
    /**
     * Keyed by the same address as peripherals and cleared with it at each scan start; only
     * toWifiList reads it, for devices with no matching model.
     */
    private Map<String, ScanResult> scanResults = new HashMap<>();
    /**
     * Address of the chosen row; reset at each scan start, and toWifiList does nothing while it
     * matches no found device.
     */
    private String selectAddress = "";
    private DeviceWaitAddListAdapter mAdapter;
    /**
     * True only while the library reported a started scan; startScan checks it to avoid a second
     * scan, and stopScan checks it to skip stopping a scan that never began.
     */
    private boolean scanning;
    /**
     * Guards devicesModelList so the calls from onCreate and checkAndScan cannot send overlapping
     * requests; it is cleared on both success and error.
     */
    private boolean modelsLoading;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper SCAN_TIME after startScan; it stops the scan and shows the no-data
     * view only when no device row was built.
     */
    private Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
            mSearchDeviceView.setVisibility(View.GONE);
            mNoDataView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_select_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        devicesModelList();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText(getString(R.string.addDevice_title_connectedDevice));

        // The adapter is given the list field itself, which showList later refills before calling
        // setList.
        mAdapter = new DeviceWaitAddListAdapter(R.layout.item_device_wait_add_view, list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // A tap stores the row's Bluetooth address rather than its position, so the selection
        // survives showList rebuilding the rows.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectAddress = list.get(position).getDorreLixPeripheral().getAddress();
            showList();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning starts again each time the screen returns, for example after the user grants
        // permission in settings or turns Bluetooth on.
        checkAndScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here also cancels the pending timeout, so it cannot fire while another screen
        // is in front.
        stopScan();
    }

    @OnClick({R.id.left_botton, R.id.right_text, R.id.submit_btn, R.id.to_authorize})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.right_text://手动添加
                startActivity(new Intent(mContext, SelectDeviceManualActivity.class));
                break;
            case R.id.submit_btn:
                toWifiList();
                break;
            case R.id.to_authorize:
                if (!PermissionHelper.isPermissionGranted(this, getScanPermissions())) {
                    // Denied before: the system may not ask again, so open the app's settings
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                } else {
                    // Permissions are granted, so the view was shown because Bluetooth is off or
                    // missing; this asks the system to turn Bluetooth on.
                    startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                }
                break;
        }
    }

    /**
     * From Android 12 (Build.VERSION_CODES.S, API 31) scanning needs BLUETOOTH_SCAN and
     * BLUETOOTH_CONNECT; below that, the platform requires fine location for BLE scans.
     */
    private String[] getScanPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    /**
     * Scans when the permissions are granted and Bluetooth is on; otherwise shows the
     * no-permission view. The system dialog is shown by itself only the first time.
     */
    private void checkAndScan() {
        String[] permissions = getScanPermissions();
        if (!PermissionHelper.isPermissionGranted(this, permissions)) {
            boolean isS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
            // Each permission set has its own stored flag recording whether the request was
            // already made; an unset value means it was never asked.
            String firstKey = isS ? StaticDataUtils.isOpenBluetoothFirst : StaticDataUtils.isOpenPlacePermissionFirst;
            if (SharedPreferencesUtils.getStringValue(firstKey).equals("")) {
                // Writing the flag before requesting means a denied request is not repeated on the
                // next onResume; without it the dialog would reopen each time it closed.
                SharedPreferencesUtils.setStringValue(firstKey, "false");
                ActivityCompat.requestPermissions(this, permissions,
                        isS ? StaticDataUtils.REQUEST_CODE_BLUETOOTH_SCAN : StaticDataUtils.REQUEST_CODE_ACCESS_FINE_LOCATION);
            }
            // The no-permission view is shown even while the dialog is open; onResume runs again
            // after the dialog closes and rechecks.
            showNoPermission(getString(R.string.addDevice_text_bluetoothPermission));
            return;
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter, meaning the device has no Bluetooth, is handled the same as Bluetooth
        // being off.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            showNoPermission(getString(R.string.addDevice_text_openBluetooth));
            return;
        }
        mNoPermissionView.setVisibility(View.GONE);
        // Retries the model request if the first one failed or has not returned, since addDevice
        // matches hits against this list; the loading guard stops a duplicate while one is still
        // pending.
        if (modelList.isEmpty()) {
            devicesModelList();
        }
        startScan();
    }

    /**
     * Hides the search, device and no-data views so that only the permission message shows.
     */
    private void showNoPermission(String content) {
        mPermissionContent.setText(content);
        mNoPermissionView.setVisibility(View.VISIBLE);
        mSearchDeviceView.setVisibility(View.GONE);
        mDeviceView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.GONE);
    }

    private void startScan() {
        // Guards against onResume running mid-scan, which would otherwise clear found devices and
        // post a second timeout.
        if (scanning) {
            return;
        }
        // Each scan starts from an empty set and no selection; showList then empties the rows and
        // hides mDeviceView.
        peripherals.clear();
        scanResults.clear();
        selectAddress = "";
        showList();
        mSearchDeviceView.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.GONE);
        lottieSearchDevice.playAnimation();

        // The library's scan parses the advertisement (pid, serial) into a DorreLixPeripheral
        scanning = DorreLixBleManager.INSTANCE.startScan(this, new DorreLixBleScanCallback() {
            @Override
            public void onScanResult(DorreLixPeripheral peripheral, int callbackType, ScanResult result) {
                addDevice(peripheral, result);
            }

            @Override
            public void onScanFail(int errorCode) {
                // Failures after the start are only written to the log file; the search view stays
                // until the timeout.
                Common.saveLogToFile("蓝牙扫描失败:" + errorCode);
            }
        });
        // Ends the search after 30 s unless stopScan removes it first, on pause or when a device
        // is chosen.
        handler.postDelayed(scanTimeout, SCAN_TIME);
    }

    private void stopScan() {
        // Removed first so that a pending timeout cannot fire after a manual stop.
        handler.removeCallbacks(scanTimeout);
        if (scanning) {
            DorreLixBleManager.INSTANCE.stopScan();
        }
        // Reset even if no scan ran, so startScan can always begin a new one afterwards.
        scanning = false;
        lottieSearchDevice.pauseAnimation();
    }

    /**
     * Keeps a scanned device when it waits to be added: its advertised pid is a model from the
     * backend, or (BluFi devices, which advertise no pid) its name carries the brand, as the
     * device hotspot does (see DeviceHostLinkActivity).
     */
    private void addDevice(DorreLixPeripheral peripheral, ScanResult result) {
        String address = peripheral.getAddress();
        // A device without an address cannot be keyed, and repeated advertisements from a kept
        // address are dropped here, so the first ScanResult for each device is the one kept.
        if (address == null || peripherals.containsKey(address)) {
            return;
        }
        String name = peripheral.getName() == null ? "" : peripheral.getName();
        // For example, a peripheral with no pid and a name holding either brand spelling is
        // accepted, while one advertising a pid that is not in modelList is dropped even if its
        // name holds the brand.
        boolean isBluFi = TextUtils.isEmpty(peripheral.getPid()) && (name.contains("HOMERUN") || name.contains("Homerun"));
        // Rejected devices are not stored, so while modelList is still empty any device with a pid
        // is turned away, but a later advertisement from the same address is checked again and can
        // pass once the models load.
        if (findModel(peripheral) == null && !isBluFi) {
            return;
        }
        peripherals.put(address, peripheral);
        scanResults.put(address, result);
        // Every newly kept device rebuilds all rows; the row count is bounded by the number of
        // distinct addresses.
        showList();
    }

    /**
     * The backend model whose code equals the advertised pid.
     */
    private DevicesModelsModel.DataDTO.ListDTO findModel(DorreLixPeripheral peripheral) {
        String pid = peripheral.getPid();
        // With no pid there is no match, which is the path BluFi devices take.
        if (TextUtils.isEmpty(pid)) {
            return null;
        }
        // Linear search returning the first model whose getModel equals the pid exactly, case
        // included; later duplicates are never reached.
        for (DevicesModelsModel.DataDTO.ListDTO model : modelList) {
            if (pid.equals(model.getModel())) {
                return model;
            }
        }
        return null;
    }

    /**
     * Rebuilds the rows: a copy of the matching model, or an id-0 row (shown with the device's own
     * name and address), each carrying its peripheral.
     */
    private void showList() {
        list.clear();
        for (DorreLixPeripheral peripheral : peripherals.values()) {
            DevicesModelsModel.DataDTO.ListDTO model = findModel(peripheral);
            // The JSON round trip gives each row its own copy, so setting the peripheral and
            // select flag leaves the shared entries in modelList unchanged; with no match the row
            // is parsed from an object holding only id 0.
            DevicesModelsModel.DataDTO.ListDTO item = gson.fromJson(model != null ? gson.toJson(model) : "{\"id\":0}", DevicesModelsModel.DataDTO.ListDTO.class);
            item.setDorreLixPeripheral(peripheral);
            // Addresses are unique keys, so at most one row is marked selected and every other row
            // is cleared.
            item.setSelect(peripheral.getAddress().equals(selectAddress));
            list.add(item);
        }
        mAdapter.setList(list);
        mDeviceView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        // The no-data view is only hidden here, never shown; showing it is left to the scan
        // timeout.
        if (!list.isEmpty()) {
            mNoDataView.setVisibility(View.GONE);
        }
    }

    /**
     * BluFi devices go with an empty serial and their ScanResult; WifiListActivity reads serial
     * and model after connecting.
     */
    private void toWifiList() {
        DorreLixPeripheral peripheral = peripherals.get(selectAddress);
        // Nothing is selected, or a new scan has cleared the selected device, so the submit tap
        // does nothing.
        if (peripheral == null) {
            return;
        }
        DevicesModelsModel.DataDTO.ListDTO model = findModel(peripheral);
        stopScan();
        Intent intent = new Intent(mContext, WifiListActivity.class);
        intent.putExtra("from", 1);
        intent.putExtra("address", peripheral.getAddress());
        // A matched model supplies the name, categ and advertised serial; otherwise the device's
        // own name is sent, categ and serial are empty, and the ScanResult is passed along.
        if (model != null) {
            intent.putExtra("name", model.getName());
            intent.putExtra("categ", model.getCateg());
            intent.putExtra("deviceSerial", peripheral.getDeviceSerial());
        } else {
            intent.putExtra("name", peripheral.getName());
            intent.putExtra("categ", "");
            intent.putExtra("deviceSerial", "");
            // ScanResult implements Parcelable, which is what lets putExtra carry it in the
            // Intent.
            intent.putExtra("scanResult", scanResults.get(selectAddress));
        }
        startActivity(intent);
    }

    private void devicesModelList() {
        if (modelsLoading) {
            return;
        }
        modelsLoading = true;
        Map<String, Object> object = ApiClient.createParam(new HashMap<>());
        // The request runs on the io scheduler and its result is observed on the main thread, so
        // modelList is replaced on the same thread as the UI work.
        apiService.devicesModelList(object).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesModelsModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DevicesModelsModel info) {
                        modelsLoading = false;
                        // Only a code of "200" replaces modelList; any other code keeps the
                        // previous list, possibly empty, and the next onResume retries while it
                        // stays empty.
                        if (info.getCode().equals("200")) {
                            // modelList is replaced rather than refilled, and the rows already
                            // shown are not rebuilt here, so a device found before the models
                            // arrived keeps its id-0 row until the next showList.
                            modelList = info.getData().getList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the flag on error lets the next onResume send the request
                        // again.
                        modelsLoading = false;
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }
}
