/*
 * Final first-use setup step that shows a device's current time zone and lets the user continue to
 * the device's next screen. onCreate reads the device from the intent and binds views. initApi
 * then draws the step indicator for the device category, picks the resource category for the
 * request and, for feeders, refreshes the cached device list. It then fetches the TimeZoneCompose
 * property through the generic device control call. onResume runs initApi again, so returning from
 * the time zone picker re-reads the value. tzCode doubles as the loaded flag: submit and skip do
 * nothing until a response has set it.
 */
package com.brirolio.view.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.StepIndicatorUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.TimeZoneActivity;
import com.brirolio.view.deviceUseGuide.CatLitterBoxGuideActivity;
import com.brirolio.view.devicedetail.DeviceFeederActivity;
import com.brirolio.view.devicedetail.DeviceVFFeederActivity;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DeviceFirstSetStepTimeZoneActivity extends BaseActivity {
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Holds the subscription of each device control request so onDestroy can dispose of pending
     * ones before the views go away.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.value_2)
    TextView mValue2;
    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;

    /**
     * Replaced in initData by the intent's device_model extra; this default instance only exists
     * until then.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    /**
     * Sent as resourceCategory in the time zone request; stays empty for categories other than the
     * two handled in initApi.
     */
    private String resourceCategory = "";
    private String timeZone = "";
    /**
     * Stays -1 until a TimeZoneCompose response supplies a code. click treats it as the gate for
     * moving on, and the current value is forwarded to the time zone picker.
     */
    private int tzCode = -1;
    /**
     * Device category taken from device_model; it selects the indicator, the resource category and
     * the next screen.
     */
    private String categ = "";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_first_set_step_time_zone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. initData must set device_model and categ before initApi reads them,
        // and initUI must bind views before initApi draws the indicator.
        initData();
        initUI();
        initApi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the indicator setup and the time zone fetch each time the screen returns to the
        // foreground, including the first start right after onCreate.
        initApi();
    }

    @Override
    protected void onDestroy() {
        // Disposes of pending device control calls so their callbacks cannot touch views of a
        // destroyed activity.
        mDisposables.clear();
        super.onDestroy();
    }

    private void initUI() {
        ButterKnife.bind(this);

        mCenterText.setText(getText(R.string.addDevice_title_FirstTimeUseSettings));

        //设置沉溺式状态栏
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        //设置android原生状态栏字体颜色
        Utils.setAndroidNativeLightStatusBar(this, true);
    }

    private void initApi() {
        try {
            // Feeders pass 5 and 5 to the step indicator and use PetFeederRes; litter boxes pass 6
            // and 6 and use global. Any other category leaves the indicator untouched and
            // resourceCategory empty.
            switch (categ) {
                case "FeedingTrough"://投食器
                    StepIndicatorUtils.setStepIndicator(mContext, mLayoutIndicator, 5, 5);
                    resourceCategory = "PetFeederRes";
                    getDeviceList();
                    break;
                case "CatLitterBox"://猫砂盆
                    StepIndicatorUtils.setStepIndicator(mContext, mLayoutIndicator, 6, 6);
                    resourceCategory = "global";
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Common.saveLogToFile("DeviceFirstSetStepTimeZoneActivity：" + "Exception:" + e);
            e.printStackTrace();
        }
        // Runs for every category; with an unhandled category the request goes out with an empty
        // resourceCategory.
        GetTimeZoneCompose();
    }

    @Override
    protected void initData() {
        // The launching intent must carry a serializable device_model extra, because the next line
        // dereferences it without a null check.
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
        categ = device_model.getCateg();
        Common.saveLogToFile("DeviceFirstSetStepTimeZoneActivity设备配网步骤：" + "device_model:" + device_model.toString());
    }

    @OnClick({R.id.left_botton, R.id.right_text, R.id.device_name_lv, R.id.submit_btn})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.right_text:
            case R.id.submit_btn:
                // Skip and submit both wait for tzCode; while no time zone has loaded, taps on
                // them are ignored.
                if (tzCode != -1) {
                    Intent intent = null;
                    switch (categ) {
                        case "FeedingTrough"://投食器
                            // Feeders whose serial contains either of the two listed substrings go
                            // to the VF feeder screen, and all other feeders go to the standard
                            // feeder screen. A null device or serial also takes the standard
                            // screen.
                            if (device_model != null && device_model.getDeviceSerial() != null && (device_model.getDeviceSerial().contains("9015601") || device_model.getDeviceSerial().contains("9015650"))) {
                                intent = new Intent(mContext, DeviceVFFeederActivity.class);
                            } else {
                                intent = new Intent(mContext, DeviceFeederActivity.class);
                            }
                            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the detail
                            // screen in the task and closes the activities above it, instead of
                            // stacking a new copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("device_model", device_model);
                            intent.putExtra("from", 1);
                            break;
                        case "CatLitterBox"://猫砂盆
                            intent = new Intent(mContext, CatLitterBoxGuideActivity.class);
                            intent.putExtra("device_model", device_model);
                            break;
                        default:
                            break;
                    }
                    // Categories without a next screen leave intent null, and the step still
                    // finishes.
                    if (intent != null) {
                        startActivity(intent);
                    }
                    finish();
                }
                break;
            case R.id.device_name_lv:
                // Opens the picker with the current code. No result is read back; the value shown
                // after returning comes from the refetch in onResume.
                Intent intent = new Intent(mContext, TimeZoneActivity.class);
                intent.putExtra("device_model", device_model);
                intent.putExtra("tzCode", tzCode);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //获取时区
    private void GetTimeZoneCompose() {
        // getHeadersStr turns these entries into the headers string of a relayed request, so
        // Content-Type travels inside that header set rather than on the app's own call. The
        // property is addressed by device serial, local index 0, resource category, domain TimeMgr
        // and property TimeZoneCompose.
        Map<String, Object> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("localIndex", 0);
        params.put("resourceCategory", resourceCategory);
        params.put("domainIdentifier", "TimeMgr");
        params.put("propIdentifier", "TimeZoneCompose");
        // GET with an empty body; the last argument routes the response to the TimeZoneCompose
        // branch of onSuccess.
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(params), "", "TimeZoneCompose");
    }

    //设备控制接口
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        // Packs the target request (url, method, headers, body) into the app's API parameters, so
        // one backend endpoint relays any device control call. The callback captures method and
        // propIdentifier to decide how to read the response.
        Map<String, Object> paramsMaps = new HashMap<>();
        paramsMaps.put("url", url);
        paramsMaps.put("method", method);
        paramsMaps.put("headers", headers);
        paramsMaps.put("body", body);
        Map<String, Object> params = ApiClient.createParam(paramsMaps);

        // The network call runs on the io scheduler and the callbacks run on the main thread, so
        // they can update views directly.
        apiService.devicesControl(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that onDestroy can dispose of it.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(Map<String, Object> posts) {
                        Log.e("ApiService TimeZoneCompose", "Posts: " + new Gson().toJson(posts));
                        Log.e("ApiService", "method: " + method);
                        Log.e("ApiService", "headers: " + headers);
                        Log.e("ApiService", "body: " + body);
                        // The reply is nested twice: posts.data holds the relay's result, and that
                        // result's own data field holds the property values.
                        Map<String, Object> params_data = (Map<String, Object>) posts.get("data");
                        switch (method) {
                            case "GET":
                                try {
                                    switch (propIdentifier) {
                                        case "TimeZoneCompose":
                                            if (params_data.get("data") != null) {
                                                Map<String, Object> data = (Map<String, Object>) params_data.get("data");
                                                // Gson parses numbers as Double; convert them to int
                                                Iterator<Map.Entry<String, Object>> it = data.entrySet().iterator();
                                                // Example: a tzCode parsed as 8.0 becomes Integer 8,
                                                // which the (int) cast below needs. Left as a
                                                // Double, that cast would throw ClassCastException
                                                // and end in the catch. Fractions are truncated, so
                                                // 5.5 would become 5.
                                                while (it.hasNext()) {
                                                    Map.Entry<String, Object> entry = it.next();
                                                    if (entry.getValue() instanceof Double) {
                                                        data.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                    }
                                                }

                                                // timeZone must be a String. Setting tzCode here is
                                                // what unlocks submit and skip.
                                                timeZone = (String) data.get("timeZone");
                                                tzCode = (int) data.get("tzCode");

                                                mValue2.setText(timeZone);
                                                // The skip text only appears once a time zone is
                                                // known.
                                                mRightText.setVisibility(View.VISIBLE);
                                                mRightText.setText(getString(R.string.addDevice_button_skip));
                                            } else {
                                                // With no data field, a dash is shown and skip is
                                                // hidden; tzCode keeps its previous value, which is
                                                // -1 on a first load.
                                                mValue2.setText("-");
                                                mRightText.setVisibility(View.GONE);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (Exception e) {
                                    // Any cast or parsing failure is shown the same way as missing
                                    // data.
                                    mValue2.setText("-");
                                    mRightText.setVisibility(View.GONE);
                                    e.printStackTrace();
                                }

                                break;
                            case "PUT":
                                Map<String, Object> metaMap = (Map<String, Object>) params_data.get("meta");
                                switch (propIdentifier) {
                                    case "":
                                        break;
                                    default:
                                        break;
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport failure shows a generic network error toast and leaves
                        // tzCode and the displayed value unchanged.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    //设备列表
    private void getDeviceList() {
        // Requests page 1 with up to 100 devices for the family id stored in preferences.
        Map<String, Object> params = new HashMap<>();
        params.put("familyId", SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId));
        params.put("page", 1);
        params.put("limit", 100);
        Map<String, Object> paramsMaps = ApiClient.createParam(params);

        apiService.devicesList(paramsMaps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DevicesModel devicesModel) {
                        Gson gson = new Gson();
                        // On code 200 the list is cached as JSON under the devicesList preference;
                        // any other code replaces the cache with an empty string.
                        if (devicesModel.getCode().equals("200")) {
                            String devicesCache = gson.toJson(devicesModel.getData().getList());
                            SharedPreferencesUtils.setStringValue(StaticDataUtils.devicesList, devicesCache);
                        } else {
                            SharedPreferencesUtils.setStringValue(StaticDataUtils.devicesList, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

}
