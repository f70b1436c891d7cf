/*
 * Shows a device's other-settings screen: the device time (or the timer value for feeders), the
 * time zone, the Wi-Fi SSID and a locally stored 12/24-hour choice, with a format picker, a
 * time-zone screen, a manual-connection screen and a reset. Each onResume rereads the device
 * extra, rebinds views and category state, then sends property reads through devicesControl, which
 * wraps url, method, headers and body into one apiService.devicesControl request. Replies arrive
 * on the main thread and are routed by method and a routing key: reads fill the value views and
 * reset actions show a success or failure toast. Read subscriptions go into one
 * CompositeDisposable that onDestroy disposes.
 */
package com.brirolio.view.devicedetail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.ApiUtils;
import com.brirolio.common.Contacts;
import com.brirolio.common.EzUtils;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.TimeZoneActivity;
import com.brirolio.view.device.DeviceManualConnectionActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;
import com.shawnlin.numberpicker.NumberPicker;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DeviceOtherSetActivity extends BaseActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.more_action_view)
    LinearLayout mMoreActionView;
    @BindView(R.id.value_1)
    TextView mValue1;
    @BindView(R.id.value_2)
    TextView mValue2;
    @BindView(R.id.value_3)
    TextView mValue3;
    @BindView(R.id.value_4)
    TextView mValue4;
    @BindView(R.id.action_1)
    LinearLayout mAction1;
    @BindView(R.id.time_view_notice)
    TextView mTimeViewNotice;
    /**
     * Dialogs, toasts and intents use this activity as their context.
     */
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Holds only GET subscriptions, see onSubscribe below.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * An empty placeholder until initData replaces it with the intent extra on each resume.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    /**
     * Sent as the resourceCategory header by most requests; set per category in initUI and left
     * empty for categories that switch does not list.
     */
    private String resourceCategory = "";
    private String dateStyle = "";
    private String timeZone = "";
    /**
     * Passed to TimeZoneActivity; stays 0 until a TimeZoneCompose reply arrives, and only
     * CatLitterBox and FeedingTrough request one.
     */
    private int tzCode = 0;
    /**
     * Committed time format: 0 shows the 24-hour label and any other value shows the 12-hour
     * label, matching picker index 0 and 1.
     */
    private int timesSystem = 0;
    /**
     * Pending picker choice, copied into timesSystem only when the dialog is confirmed.
     */
    private int selectTimeSystem = 0;
    private String ssid = "";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_other_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are not bound here; initUI binds them on every resume.
        setContentView(R.layout.activity_device_other_set);
    }

    /**
     * Reads device_model.getCateg(), so initData must run first; a null category would throw,
     * since a Java string switch on null throws NullPointerException.
     */
    private void initUI() {
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.common_label_otherSettings));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        // General default, overridden below by a per-category key for three categories;
        // AirPurifier and unlisted categories keep this value.
        timesSystem = SharedPreferencesUtils.getIntValue(StaticDataUtils.timesSystem);
        switch (device_model.getCateg()) {
            case "CatLitterBox":
                timesSystem = SharedPreferencesUtils.getIntValue(StaticDataUtils.timesCatLitterBox);
                resourceCategory = "global";
                break;
            case "FeedingTrough":
                timesSystem = SharedPreferencesUtils.getIntValue(StaticDataUtils.timesFeedingTrough);
                resourceCategory = "PetFeederRes";
                break;
            case "PetDryer":
                timesSystem = SharedPreferencesUtils.getIntValue(StaticDataUtils.timesPetDryer);
                resourceCategory = "PetDryerRes";
                // Hides the extra action rows for dryers.
                mMoreActionView.setVisibility(View.GONE);
                break;
            case "AirPurifier":
                resourceCategory = "global";
                break;
        }
        // For example a stored 0 shows the 24-hour label and a stored 1 shows the 12-hour label.
        mValue3.setText(getString(timesSystem == 0 ? R.string.personCenter_label_24 : R.string.personCenter_label_12));
    }

    @Override
    protected void initData() {
        // Runs on each resume, so the screen always reflects the extra passed by the launching
        // activity.
        device_model = (DevicesModel.DataDTO.ListDTO) this.getIntent().getSerializableExtra("device_model");
    }

    /**
     * Every category reads NetStatus; feeders read TimerManuaFeed in place of RealTime, and both
     * fill mValue1. Only litter boxes and feeders also read the time zone, so mValue2 and tzCode
     * keep their defaults for the rest.
     */
    private void initApi() {
        GetNetStatus();
        if (device_model.getCateg().equals("FeedingTrough")) GetTimerManuaFeed();
        else GetRealTime();
        switch (device_model.getCateg()) {
            case "CatLitterBox":
            // CatLitterBox falls through to this shared case on purpose.
            case "FeedingTrough":
                GetTimeZoneCompose();
        }
    }

    @Override
    protected void onResume() {
        // Order matters: initUI needs the category from initData, and initApi needs
        // resourceCategory from initUI. Repeating all three on resume refreshes the time zone
        // after returning from TimeZoneActivity.
        initData();
        initUI();
        initApi();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending reads so their callbacks do not update views of a destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }

    @OnClick({R.id.left_botton, R.id.action_3, R.id.action_4, R.id.action_5, R.id.action_1, R.id.device_name_lv})
    void click(View view) {
        // Each clickable view's listener ends here; the view id picks the action.
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.device_name_lv:
                // Hands the device and the current tzCode to the time-zone screen.
                Intent intent = new Intent(mContext, TimeZoneActivity.class);
                intent.putExtra("device_model", device_model);
                intent.putExtra("tzCode", tzCode);
                startActivity(intent);
                break;
            case R.id.action_3:
                showChangeUnit();
                break;
            case R.id.action_4:
                Intent intent4 = new Intent(mContext, DeviceManualConnectionActivity.class);
                // The connection screen receives only the category, not the whole device.
                intent4.putExtra("categ", device_model.getCateg());
                startActivity(intent4);
                break;
            case R.id.action_5:
                showReset();
                break;
        }
    }

    /**
     * Bottom dialog with two entries where index 0 is 24-hour and 1 is 12-hour, the same coding as
     * timesSystem. Scrolling only changes selectTimeSystem; close and cancel restore it, and
     * confirm commits it. Example: timesSystem 0, the user scrolls to 1 and confirms, so
     * timesSystem becomes 1, the label reads 12-hour and the value is stored under the category
     * key.
     */
    private void showChangeUnit() {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_picker_action_view, null);
        centerDialog.setContentView(view);
        TextView titleName = view.findViewById(R.id.title_name);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView submitBtn = view.findViewById(R.id.submit_btn);
        NumberPicker textPicker = view.findViewById(R.id.text_picker);
        cancelBtn.setText(getString(R.string.common_button_cancel));
        submitBtn.setText(getString(R.string.common_button_confirm));
        titleName.setText(getString(R.string.petFeeder_label_timeFormat));
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);
        // Keeps child views from taking focus, so entries are chosen by scrolling.
        textPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        textPicker.setSelectedTextSize(R.dimen.dp_24);
        textPicker.setTextSize(R.dimen.dp_12);
        // A fully transparent color hides the divider lines.
        textPicker.setDividerColor(Color.parseColor("#00000000"));
        textPicker.setSelectedTextColor(Color.parseColor("#383231"));
        textPicker.setTextColor(Color.parseColor("#666666"));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTimeSystem = timesSystem;
                centerDialog.cancel();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTimeSystem = timesSystem;
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timesSystem = selectTimeSystem;
                changeTimeFormat();
                centerDialog.cancel();
            }
        });
        String[] times = new String[]{getString(R.string.personCenter_label_24), getString(R.string.personCenter_label_12)};
        textPicker.setMinValue(0);
        // With two entries the range is 0 to 1.
        textPicker.setMaxValue(times.length - 1);
        textPicker.setDisplayedValues(times);
        textPicker.setValue(timesSystem);
        // Reset here so that confirming without scrolling keeps the current format.
        selectTimeSystem = timesSystem;
        textPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectTimeSystem = newVal;
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * Confirmation dialog for clearing the device; AirPurifier sends the DP022 action and every
     * other category sends SystemReset. The dialog closes right after the request is sent, and the
     * outcome arrives later as a toast.
     */
    private void showReset() {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_common, null);
        centerDialog.setContentView(view);
        TextView titleName = view.findViewById(R.id.title_name);
        TextView textStr = view.findViewById(R.id.text_str);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView submitBtn = view.findViewById(R.id.submit_btn);
        cancelBtn.setText(getString(R.string.common_button_cancel));
        submitBtn.setText(getString(R.string.petDryer_button_confirmReset));
        titleName.setText(getString(R.string.petDryer_title_doYouNeedToResetTheDevice));
        textStr.setText(getString(R.string.petDryer_text_allDataInTheDeviceIsAboutToBeClearedPleaseBeCautious));
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device_model.getCateg().equals("AirPurifier")) SetDP022();
                else SetSystemReset();
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }

    /**
     * Updates the label and persists the choice for litter boxes, feeders and dryers only. For
     * AirPurifier nothing is stored, so the next onResume reverts to the general timesSystem
     * value.
     */
    private void changeTimeFormat() {
        mValue3.setText(getString(timesSystem == 0 ? R.string.personCenter_label_24 : R.string.personCenter_label_12));
        switch (device_model.getCateg()) {
            case "CatLitterBox":
                SharedPreferencesUtils.setIntValue(StaticDataUtils.timesCatLitterBox, timesSystem);
                break;
            case "FeedingTrough":
                SharedPreferencesUtils.setIntValue(StaticDataUtils.timesFeedingTrough, timesSystem);
                break;
            case "PetDryer":
                SharedPreferencesUtils.setIntValue(StaticDataUtils.timesPetDryer, timesSystem);
                break;
        }
    }

    /**
     * Each request builder below uses the same header set of content type, device serial, local
     * index 0, resource category, domain and prop or action identifier; the last argument to
     * devicesControl is a routing key for onSuccess, not part of the request.
     */
    private void GetNetStatus() {
        Map<String, Object> header = new HashMap();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());
        header.put("localIndex", 0);
        header.put("resourceCategory", resourceCategory);
        header.put("domainIdentifier", "WifiStatus");
        header.put("propIdentifier", "NetStatus");
        HashMap<String, Object> body = new HashMap<String, Object>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(header), ParseJsonUtils.getParamStr(body), "NetStatus");
    }

    /**
     * Read of the device time, shown in mValue1.
     */
    private void GetRealTime() {
        Map<String, Object> header = new HashMap();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());
        header.put("localIndex", 0);
        header.put("resourceCategory", resourceCategory);
        header.put("domainIdentifier", "customDomain");
        header.put("propIdentifier", "RealTime");
        HashMap<String, Object> body = new HashMap<String, Object>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(header), ParseJsonUtils.getParamStr(body), "RealTime");
    }

    /**
     * Feeder counterpart of GetRealTime, read from the global domain.
     */
    private void GetTimerManuaFeed() {
        Map<String, Object> header = new HashMap();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());
        header.put("localIndex", 0);
        header.put("resourceCategory", resourceCategory);
        header.put("domainIdentifier", "global");
        header.put("propIdentifier", "TimerManuaFeed");
        HashMap<String, Object> body = new HashMap<String, Object>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(header), ParseJsonUtils.getParamStr(body), "TimerManuaFeed");
    }

    /**
     * Outside the domestic environment, serials that EzUtils.isSpecialPid flags use the global
     * category; in every other case the per-category value from initUI is sent.
     */
    private void SetSystemReset() {
        Map<String, Object> header = new HashMap();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());
        header.put("localIndex", 0);
        if (ApiUtils.isDomesticEnvironment()) {
            header.put("resourceCategory", resourceCategory);
        } else {
            if (EzUtils.isSpecialPid(device_model.getDeviceSerial())) {
                header.put("resourceCategory", "global");
            } else {
                header.put("resourceCategory", resourceCategory);
            }
        }
        header.put("domainIdentifier", "SystemMaintenance");
        header.put("actionIdentifier", "SystemReset");
        Map<String, Object> body = new HashMap();
        body.put("value", null);
        devicesControl(Contacts.deviceOtapAction, "PUT", ParseJsonUtils.getHeadersStr(header), ParseJsonUtils.getParamStr(body), "SystemReset");
    }

    /**
     * Uses a fixed global category and an empty body regardless of resourceCategory.
     */
    private void SetDP022() {
        Map<String, Object> header = new HashMap();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());
        header.put("localIndex", 0);
        header.put("resourceCategory", "global");
        header.put("domainIdentifier", "customDomain");
        header.put("actionIdentifier", "DP022");
        Map<String, Object> body = new HashMap();
        devicesControl(Contacts.deviceOtapAction, "PUT", ParseJsonUtils.getHeadersStr(header), ParseJsonUtils.getParamStr(body), "DP022");
    }

    /**
     * Sends an empty string as the body, unlike the other requests, which send a serialized empty
     * map.
     */
    private void GetTimeZoneCompose() {
        Map<String, Object> header = new HashMap();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());
        header.put("localIndex", 0);
        header.put("resourceCategory", resourceCategory);
        header.put("domainIdentifier", "TimeMgr");
        header.put("propIdentifier", "TimeZoneCompose");
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(header), "", "TimeZoneCompose");
    }

    /**
     * Wraps the inner call as a map with url, method, headers and body, passes it through
     * ApiClient.createParam, runs it on the io scheduler and delivers the reply on the main
     * thread, so the callbacks can update views directly. method chooses reply handling and
     * whether the subscription is tracked; propIdentifier only chooses the branch inside each
     * method.
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        Map<String, Object> queryBody = new HashMap();
        queryBody.put("url", url);
        queryBody.put("method", method);
        queryBody.put("headers", headers);
        queryBody.put("body", body);
        Map<String, Object> bodyparams = ApiClient.createParam(queryBody);
        apiService.devicesControl(bodyparams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Reset actions are not disposed, so leaving at once still resets.
                        if ("GET".equals(method)) disposables.add(d);
                    }

                    @Override
                    public void onSuccess(Map<String, Object> response) {
                        // Each reply and the request that produced it are logged at error level.
                        Log.e("ApiService", "Posts: " + new Gson().toJson(response));
                        Log.e("ApiService", "method: " + method);
                        Log.e("ApiService", "headers: " + headers);
                        Log.e("ApiService", "body: " + body);
                        // Expects a top-level data map in every reply; reads then look at its
                        // nested data entry, and actions at its meta entry.
                        Map<String, Object> dataMap = (Map<String, Object>) response.get("data");
                        switch (method) {
                            case "GET":
                                switch (propIdentifier) {
                                    case "RealTime":
                                        // A null value hides the time row and its notice rather
                                        // than showing an empty value.
                                        if (dataMap.get("data") != null) {
                                            String data = (String) dataMap.get("data");
                                            mValue1.setText(data);
                                        } else {
                                            mAction1.setVisibility(View.GONE);
                                            mTimeViewNotice.setVisibility(View.GONE);
                                        }
                                        break;
                                    case "NetStatus":
                                        if (dataMap.get("data") != null) {
                                            Map<String, Object> data = (Map<String, Object>) dataMap.get("data");
                                            // NetStatus returns a nested map, and only its ssid is
                                            // shown.
                                            ssid = (String) data.get("ssid");
                                            mValue4.setText(ssid);
                                        }
                                        break;
                                    case "TimeZoneCompose":
                                        if (dataMap.get("data") != null) {
                                            Map<String, Object> data = (Map<String, Object>) dataMap.get("data");
                                            // Gson parses JSON numbers as Double; turn them back into ints
                                            for (Iterator<Map.Entry<String, Object>> it = data.entrySet().iterator(); it.hasNext(); ) {
                                                Map.Entry<String, Object> entry = it.next();
                                                if (entry.getValue() instanceof Double) {
                                                    data.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                }
                                            }
                                            // dateStyle is kept but not shown; only timeZone
                                            // reaches the screen.
                                            dateStyle = (String) data.get("dateStyle");
                                            timeZone = (String) data.get("timeZone");
                                            // The Integer cast relies on the loop above; for
                                            // example a tzCode of 8.0 is stored back as 8 before
                                            // this line reads it.
                                            tzCode = (Integer) data.get("tzCode");
                                            mValue2.setText(timeZone);
                                        }
                                        break;
                                    case "TimerManuaFeed":
                                        if (dataMap.get("data") != null) {
                                            String data = (String) dataMap.get("data");
                                            // Same handling as RealTime, because both fill the
                                            // same row.
                                            mValue1.setText(data);
                                        } else {
                                            mAction1.setVisibility(View.GONE);
                                            mTimeViewNotice.setVisibility(View.GONE);
                                        }
                                        break;
                                }
                                break;
                            case "PUT":
                                // Actions report their outcome in meta rather than in a nested
                                // data value.
                                Map<String, Object> meta = (Map<String, Object>) dataMap.get("meta");
                                // Gson parses JSON numbers as Double; turn them back into ints
                                for (Iterator<Map.Entry<String, Object>> it = meta.entrySet().iterator(); it.hasNext(); ) {
                                    Map.Entry<String, Object> entry = it.next();
                                    if (entry.getValue() instanceof Double) {
                                        meta.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                    }
                                }
                                // Unboxing works only because the loop stored an Integer; a code
                                // of 200 means success and anything else shows the failure toast.
                                int code = (int) meta.get("code");
                                switch (propIdentifier) {
                                    case "SystemReset":
                                        if (code != 200)
                                            CustomToast.showCustomToast(mContext, getString(R.string.app_common_fail), Gravity.CENTER, Toast.LENGTH_SHORT, 0, 0);
                                        else
                                            CustomToast.showCustomToast(mContext, getString(R.string.app_common_success), Gravity.CENTER, Toast.LENGTH_SHORT, 0, 0);
                                        break;
                                    case "DP022":
                                        if (code != 200)
                                            CustomToast.showCustomToast(mContext, getString(R.string.app_common_fail), Gravity.CENTER, Toast.LENGTH_SHORT, 0, 0);
                                        else
                                            CustomToast.showCustomToast(mContext, getString(R.string.app_common_success), Gravity.CENTER, Toast.LENGTH_SHORT, 0, 0);
                                        break;
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Read failures are only logged, so views keep whatever initUI and
                        // earlier replies set. Action failures also show the failure toast.
                        Log.e("ApiService", "Error: " + e.getMessage());
                        if ("PUT".equals(method))
                            CustomToast.showCustomToast(mContext, getString(R.string.app_common_fail), Gravity.CENTER, Toast.LENGTH_SHORT, 0, 0);
                    }
                });
    }
}
