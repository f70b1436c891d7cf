/*
 * Shows and edits one device's NightMode property: whether night mode is on, and its start and end
 * times in seconds. onCreate takes the device from the intent, binds the views, picks the header
 * values for the device category, and reads the property with a GET. A touch on the switch, or
 * picking a start time and then an end time, sends a PUT through SetNightMode. A PUT answer always
 * triggers a fresh GET. Each GET copies the working fields (NightSwitch, StartTimeInt, EndTimeInt)
 * into the cur* snapshot, which a failed PUT restores.
 */
package com.brirolio.view.devicedetail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class DeviceNightModelActivity extends BaseActivity {
    private Context mContext = this;

    /**
     * Fetched once per activity instance; every request in devicesControl goes through this
     * service.
     */
    private ApiService apiService = ApiClient.getApiService();;

    /**
     * Holds every request subscription; onDestroy clears it, so no response is handled after the
     * screen is destroyed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.switch_1)
    Switch mSwitch1;
    @BindView(R.id.value_1)
    TextView mValue1;
    @BindView(R.id.value_1_des)
    TextView mValue1Des;
    @BindView(R.id.time_lv)
    LinearLayout mSelectTimeView;

    /**
     * Replaced in initData by the "device_model" intent extra; initUI, GetNightMode and
     * SetNightMode all read its category and serial.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();

    /**
     * NightSwitch is the value the next PUT sends, and curNightSwitch is the last value a GET
     * read. isTouchSwitch is set only by a touch, so a setChecked call from code does not send a
     * request.
     */
    private boolean NightSwitch = false;
    private boolean curNightSwitch = false;
    private boolean isTouchSwitch = false;
    /**
     * These header values stay at their defaults for every category except FeedingTrough.
     */
    private String resourceCategory = "global";
    private String domainIdentifier = "customDomain";

    /**
     * Working times in seconds go into the PUT; the cur* copies hold the last values a GET read.
     */
    private int StartTimeInt = 0;
    private int EndTimeInt = 0;
    private int curStartTimeInt = 0;
    private int curEndTimeInt = 0;
    /**
     * "HH:mm" strings that the picker dialogs fill; the end dialog's submit converts them to
     * seconds.
     */
    private String selectStartTime = "";
    private String selectEndTime = "";

    /**
     * Starting values for the two pickers until the first GET replaces them.
     */
    private String curSelectStartTime = "22:00";
    private String curSelectEndTime = "08:00";

    /**
     * A loading dialog, shown before each PUT and cancelled when any response arrives.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_night_model;
    }

    @Override
    protected void initData() {
        // Must run before initUI, which switches on this object's category.
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the device must be loaded before the UI reads its category, and the
        // UI must exist before the GET's answer fills it.
        initData();
        initUI();
        initApi();
    }

    private void initUI(){
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.catLitterBox_text_nightMode));
        StatusBarUtil.setColor(DeviceNightModelActivity.this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(DeviceNightModelActivity.this, true);

        // "PetDryer" and any unlisted category go to default, which keeps the field defaults and
        // the layout's own description text.
        switch (device_model.getCateg()) {
            case "PetDryer":
            default:
                break;
            case "FeedingTrough": {
                resourceCategory = "PetFeederRes";
                domainIdentifier = "global";
                mValue1Des.setText(getText(R.string.petFeeder_text_afterActivationTheFeederDoesNotLightUpDuringTheSetPeriod_2));
                break;
            }
            case "CatLitterBox": {
                resourceCategory = "global";
                domainIdentifier = "customDomain";
                mValue1Des.setText(getText(R.string.catLitterBox_text_theDeviceWillNotLightUpOrAutomaticallyCleanWithinTheSetTimeOf1));
            }
        }

        // Only switch changes made by the user's touch trigger a request
        mSwitch1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTouchSwitch = true;
                // Returning false leaves the touch unconsumed, so the Switch still toggles and
                // fires the change listener below.
                return false;
            }
        });

        mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is cleared before sending, so the next setChecked from code (GET answer
                // or restore) does not send another PUT.
                if (isTouchSwitch) {
                    NightSwitch = isChecked;
                    isTouchSwitch = false;
                    SetNightMode();
                }
            }
        });

        // Created here because SetNightMode calls dialog.show(), so this must run before any PUT.
        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));
    }

    private void initApi(){
        GetNightMode();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Called when a PUT fails. It puts back the values from the last GET, and because
     * isTouchSwitch is false, setChecked does not start a new request.
     */
    private void restoreNightMode() {
        NightSwitch = curNightSwitch;
        StartTimeInt = curStartTimeInt;
        EndTimeInt = curEndTimeInt;
        isTouchSwitch = false;
        mSwitch1.setChecked(NightSwitch);
    }


    @OnClick({
            R.id.left_botton,
            R.id.action_1
    })
    void click(View v) {
        // The back button closes the screen; action_1 starts the two-step time selection, first
        // the start time and then the end time.
        switch (v.getId()) {
            case R.id.left_botton :
                finish();
                break;
            case R.id.action_1: {
                showSelectStartTimeDialog();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 选择开始时间
     */
    private void showSelectStartTimeDialog() {
        // The first step of time selection: the picker opens at the last time read, and submit
        // moves on to the end-time dialog without saving anything.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_time, null);
        centerDialog.setContentView(view);
        TextView title_name = view.findViewById(R.id.title_name);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        title_name.setText(getString(R.string.addDevice_title_selectNightActivationTime));
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        TimePicker time_picker = view.findViewById(R.id.time_picker);
        ModelUtils.setPickerHourTime(time_picker, curSelectStartTime);
        time_picker.setIs24HourView(true);
        // Seeded from the picker, so submitting without scrolling still gives a value; hour 9 and
        // minute 5 give "09:05".
        selectStartTime = String.format("%02d:%02d",time_picker.getHour(),time_picker.getMinute());
        time_picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                selectStartTime = String.format("%02d:%02d",hourOfDay,minute);
            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling at either step discards both picks and returns them to the last times
                // read.
                selectStartTime = curSelectStartTime;
                selectEndTime = curSelectEndTime;
                centerDialog.cancel();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end dialog opens first and then this one is cancelled; both dialogs are
                // built separately from the same layout.
                showSelectEndTimeDialog();
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * 选择结束时间
     */
    private void showSelectEndTimeDialog() {
        // The second step: only its submit turns the two picked strings into seconds and sends
        // them.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_time, null);
        centerDialog.setContentView(view);
        TextView title_name = view.findViewById(R.id.title_name);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        title_name.setText(getString(R.string.addDevice_title_selectNightEndTime));
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        TimePicker time_picker = view.findViewById(R.id.time_picker);
        ModelUtils.setPickerHourTime(time_picker, curSelectEndTime);
        time_picker.setIs24HourView(true);
        selectEndTime = String.format("%02d:%02d",time_picker.getHour(),time_picker.getMinute());
        time_picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                selectEndTime = String.format("%02d:%02d",hourOfDay,minute);
            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStartTime = curSelectStartTime;
                selectEndTime = curSelectEndTime;
                centerDialog.cancel();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NightSwitch is left unchanged here, so the PUT sends the current switch state
                // together with the new times.
                StartTimeInt = Utils.timeFormatToSeconds(selectStartTime);
                EndTimeInt = Utils.timeFormatToSeconds(selectEndTime);
                SetNightMode();
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * 获取夜间模式
     */
    private void GetNightMode(){
        // These headers locate the NightMode property for this device serial, at local index 0,
        // under the category-specific resource and domain.
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", resourceCategory);
        headersMap.put("domainIdentifier", domainIdentifier);
        headersMap.put("propIdentifier", "NightMode");

        // The GET sends an empty parameter map as its body.
        Map<String, Object> params = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp,"GET",ParseJsonUtils.getHeadersStr(headersMap),ParseJsonUtils.getParamStr(params),"NightMode");
    }

    /**
     * 设置夜间模式
     */
    private void SetNightMode(){
        // Feeder times are sent shifted back by 8 hours
        int sendStartTimeInt = StartTimeInt;
        int sendEndTimeInt = EndTimeInt;
        switch (device_model.getCateg()) {
            case "FeedingTrough": {
                // Example: a start of 79200 is sent as 50400. The GET handler adds 28800 back, so
                // the screen shows 79200 again.
                sendStartTimeInt -= 28800;
                sendEndTimeInt -= 28800;
                break;
            }
            default:
                break;
        }

        // Shown before the request; onSuccess and onError both cancel it.
        dialog.show();

        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", resourceCategory);
        headersMap.put("domainIdentifier", domainIdentifier);
        headersMap.put("propIdentifier", "NightMode");

        // The body carries the switch together with both times, so a toggle also resends the
        // current times, and a time change resends the current switch state.
        Map<String, Object> params = new HashMap<>();
        params.put("Switch", NightSwitch);
        params.put("StartTimeInt", sendStartTimeInt);
        params.put("EndTimeInt", sendEndTimeInt);
        devicesControl(Contacts.deviceOtapProp,"PUT",ParseJsonUtils.getHeadersStr(headersMap),ParseJsonUtils.getParamStr(params),"NightMode");
    }

    /**
     * Packs url, method, headers and body into one map, passes it through ApiClient.createParam,
     * and sends it as a Single on the IO thread. The answer is handled on the main thread,
     * branching on method and prop; "NightMode" is the only prop used.
     */
    private void devicesControl(String url, String method, String headers, String body, String prop) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("url", url);
        requestMap.put("method", method);
        requestMap.put("headers", headers);
        requestMap.put("body", body);

        Map<String,Object> params = ApiClient.createParam(requestMap);
        apiService.devicesControl(params)
                .subscribeOn(Schedulers.io())  // 指定上游在IO线程执行
                .observeOn(AndroidSchedulers.mainThread())  // 指定下游在主线程处理结果
                .subscribe(new SingleObserver<Map<String,Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that onDestroy can dispose of a request that is still
                        // running.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(Map<String,Object> posts) {
                        // Cancelled before parsing, so the dialog closes even if the parsing below
                        // throws.
                        dialog.cancel();
                        try {
                            Gson gson = new Gson();
                            String jsonStr = gson.toJson(posts);
                            Log.e("ApiService", "Posts: " + jsonStr);
                            Log.e("ApiService", "method: " + method);
                            Log.e("ApiService", "headers: " + headers);
                            Log.e("ApiService", "body: " + body);

                            // The response's "data" map holds a nested "data" for a GET or "meta"
                            // for a PUT.
                            Map<String, Object> json = (Map<String, Object>)posts.get("data");
                            switch (method) {
                                case "GET": {
                                    // A GET with no data leaves the switch, the times and the
                                    // snapshot unchanged.
                                    if (json.get("data") == null) {
                                        return;
                                    }
                                    switch (prop) {
                                        case "NightMode": {
                                            Map<String, Object> data = (Map<String, Object>)json.get("data");
                                            // Gson parses numbers as Double
                                            for (Map.Entry<String, Object> entry : data.entrySet()) {
                                                if (entry.getValue() instanceof Double) {
                                                    data.put(entry.getKey(), ((Double)entry.getValue()).intValue());
                                                }
                                            }
                                            // A missing or wrongly typed value throws here; the
                                            // catch below swallows it, leaving the later fields
                                            // and the UI unchanged.
                                            NightSwitch = (Boolean)data.get("Switch");
                                            StartTimeInt = (Integer)data.get("StartTimeInt");
                                            EndTimeInt = (Integer)data.get("EndTimeInt");

                                            switch (device_model.getCateg()) {
                                                case "FeedingTrough": {
                                                    // Undoes the shift made in SetNightMode; for
                                                    // example, 50400 from the device becomes 79200.
                                                    StartTimeInt = (Integer)data.get("StartTimeInt") + 28800;
                                                    EndTimeInt = (Integer)data.get("EndTimeInt") + 28800;
                                                    break;
                                                }
                                                case "CatLitterBox": {
                                                    StartTimeInt = (Integer)data.get("StartTimeInt");
                                                    EndTimeInt = (Integer)data.get("EndTimeInt");
                                                    break;
                                                }
                                                default:
                                                    break;
                                            }
                                            // This snapshot is what restoreNightMode returns to
                                            // after a failed PUT.
                                            curNightSwitch = NightSwitch;
                                            curStartTimeInt = StartTimeInt;
                                            curEndTimeInt = EndTimeInt;

                                            mSwitch1.setChecked(NightSwitch);

                                            String timeText1 = Utils.secondsToTimeFormat(StartTimeInt);
                                            String timeText2 = Utils.secondsToTimeFormat(EndTimeInt);
                                            // The next time the pickers open, they start at the
                                            // stored times.
                                            curSelectStartTime = Utils.secondsToTimeFormat(StartTimeInt);
                                            curSelectEndTime = Utils.secondsToTimeFormat(EndTimeInt);
                                            Log.e("time",curSelectStartTime);
                                            Log.e("time",curSelectEndTime);
                                            // Visibility follows only the value read back, so
                                            // after a toggle it changes once the PUT's follow-up
                                            // GET returns.
                                            if (NightSwitch) {
                                                mSelectTimeView.setVisibility(View.VISIBLE);
                                            }else {
                                                mSelectTimeView.setVisibility(View.GONE);
                                            }

                                            // A start at or after the end is shown as running into
                                            // the next day: a start of 79200 and an end of 28800
                                            // take this branch, and so do equal values.
                                            if (StartTimeInt >= EndTimeInt) {
                                                mValue1.setText(timeText1 + "-" + getString(R.string.common_text_theNextDay) + timeText2);
                                            }else {
                                                mValue1.setText(timeText1 + "-" + timeText2);
                                            }
                                        }
                                        default:
                                            break;
                                    }
                                    break;
                                }
                                case "PUT": {
                                    Map<String, Object> meta = (Map<String, Object>)json.get("meta");
                                    switch (prop) {
                                        case "NightMode": {
                                            // The code is converted from Double to int so that the
                                            // Integer cast below succeeds.
                                            for (Map.Entry<String, Object> entry : meta.entrySet()) {
                                                if (entry.getValue() instanceof Double) {
                                                    meta.put(entry.getKey(), ((Double)entry.getValue()).intValue());
                                                }
                                            }
                                            // On code 200 the property is read back, so the screen
                                            // shows what the device stored. Any other code
                                            // restores the pending times, shows the server
                                            // message and reads the property back.
                                            int code = (Integer)meta.get("code");
                                            String message = (String)meta.get("message");
                                            if (code == 200) {
                                                GetNightMode();
                                            }else {
                                                selectStartTime = curSelectStartTime;
                                                selectEndTime = curSelectEndTime;

                                                CustomToast.showCustomToast(mContext, message, Gravity.CENTER, 0, 0, 0);
                                                GetNightMode();
                                            }
                                        }
                                        default:
                                            break;
                                    }
                                }
                                default:
                                    break;
                            }
                        }catch (Exception exception){
                            // Parse or cast errors are only printed; nothing is restored on this
                            // path.
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.cancel();
                        Log.e("ApiService", "Error: " + e.getMessage());
                        // A failed GET leaves the state as it is, while a failed PUT puts back the
                        // switch and times from the last GET.
                        if ("PUT".equals(method)) {
                            restoreNightMode();
                        }
                    }
                });
    }
}
