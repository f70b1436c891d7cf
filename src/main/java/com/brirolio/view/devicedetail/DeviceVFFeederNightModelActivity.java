/*
 * Shows and edits a feeder's night-mode setting: an on/off switch plus a start and end time kept
 * as second counts, sent through a generic device-control request. onCreate reads the device from
 * the intent, binds the views, then issues a GET whose reply fills the switch, the time-range
 * label and the cur* fields that hold the last confirmed values. A user toggle, or a confirmed
 * start-then-end time pick, sends a PUT with all three values. A 200 reply triggers a fresh GET,
 * and any other code rolls the working fields back to the cur* values. All requests share one
 * loading dialog and one CompositeDisposable, which is cleared in onDestroy.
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

public class DeviceVFFeederNightModelActivity extends BaseActivity {

    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    private Dialog dialog;
    /**
     * Collects every request subscription so onDestroy can dispose them; without it, a reply
     * arriving after the screen closes would still touch views and the dialog.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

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
     * Replaced in initData by the intent extra; getCateg and getDeviceSerial are read from
     * whichever object is held here at that point.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();

    /**
     * NightSwitch, StartTimeInt and EndTimeInt are the working values sent by SetNightMode;
     * curNightSwitch, curSelectStartTime and curSelectEndTime are the last values confirmed by a
     * GET, and restoreNightMode and the dialog close buttons fall back to them.
     */
    private boolean NightSwitch = false;
    private boolean curNightSwitch = false;
    /**
     * Set by the touch listener just before a user-driven check change, so onCheckedChanged can
     * tell a tap apart from setChecked calls made in code, which must not send a PUT.
     */
    private boolean isTouchSwitch = false;
    private String resourceCategory = "global";
    private String domainIdentifier = "customDomain";
    /**
     * The defaults 79200 and 28800 equal 22×3600 and 8×3600, the same clock times as the "22:00"
     * and "08:00" defaults below; the GET reply overwrites both pairs.
     */
    private int StartTimeInt = 79200;
    private int EndTimeInt = 28800;
    /**
     * Hold the picker choices while the two dialogs are open; they reach StartTimeInt and
     * EndTimeInt only when the end dialog is confirmed.
     */
    private String selectStartTime = "";
    private String selectEndTime = "";
    private String curSelectStartTime = "22:00";
    private String curSelectEndTime = "08:00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData must fill device_model before initUI reads its category, and
        // initUI must create the loading dialog before the reply to initApi's request calls
        // dialog.cancel.
        initData();
        initUI();
        initApi();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_night_model;
    }

    private void initUI() {
        // Binding has to come before any of the @BindView fields are used below.
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.catLitterBox_text_nightMode));

        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        // Only the "FeedingTrough" category has a case; any other category keeps the field
        // defaults and the layout's own description text.
        switch (device_model.getCateg()) {
            case "FeedingTrough":
                resourceCategory = "global";
                domainIdentifier = "customDomain";
                mValue1Des.setText(getText(R.string.petFeeder_text_afterActivationTheFeederDoesNotLightUpDuringTheSetPeriod_2));
                break;
        }

        // Returning false leaves the touch to the Switch itself, so it still toggles; the flag
        // only marks that the next check change came from the user.
        mSwitch1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTouchSwitch = true;
                return false;
            }
        });

        mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Clearing the flag before SetNightMode means a later setChecked made in code,
                // such as the one after the GET refresh, passes through without sending another
                // PUT.
                if(isTouchSwitch){
                    NightSwitch = b;
                    isTouchSwitch = false;
                    SetNightMode();
                }
            }
        });

        // The loading dialog is created here but not shown; SetNightMode shows it, and every reply
        // or error cancels it.
        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));
    }

    private void initApi() {
        GetNightMode();
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * Puts the working values back to the last confirmed ones after a failed PUT. isTouchSwitch is
     * cleared before setChecked so the resulting check change does not send the old value back to
     * the device.
     */
    private void restoreNightMode() {
        NightSwitch = curNightSwitch;
        StartTimeInt = Utils.timeFormatToSeconds(curSelectStartTime);
        EndTimeInt = Utils.timeFormatToSeconds(curSelectEndTime);
        isTouchSwitch = false;
        mSwitch1.setChecked(NightSwitch);
    }

    @Override
    protected void initData() {
        // Reads the device passed by the caller under the "device_model" key; the cast assumes the
        // extra was stored as that ListDTO type.
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");

    }

    @OnClick({R.id.left_botton, R.id.action_1})
    void click(View view) {
        // left_botton closes the screen; action_1 starts the two-step time pick, with the start
        // time first.
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.action_1:
                showSelectStartTimeDialog();
                break;
        }
    }

    /**
     * First of two chained bottom dialogs. Its confirm button only opens the end-time dialog;
     * nothing is sent until that second dialog is confirmed.
     */
    private void showSelectStartTimeDialog(){
        //底部弹出框
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        final View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_time, null);
        centerDialog.setContentView(view);

        TextView titleTv=view.findViewById(R.id.title_name);
        TextView submit_text = view.findViewById(R.id.submit_btn);
        titleTv.setText(getString(R.string.addDevice_title_selectNightActivationTime));
        RelativeLayout close = view.findViewById(R.id.close_btn);

        TimePicker pickerView = view.findViewById(R.id.time_picker);
        // 设置默认时间
        ModelUtils.setPickerHourTime(pickerView, curSelectStartTime);
        // 设置时间格式为24小时模式
        pickerView.setIs24HourView(true);
        // Seeds selectStartTime with the picker's initial time so confirming without moving the
        // picker still carries a value; for example, hour 22 and minute 0 give "22:00".
        selectStartTime = String.format("%02d:%02d",pickerView.getHour(),pickerView.getMinute());
        pickerView.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                selectStartTime = String.format("%02d:%02d",hourOfDay,minute);
            }
        });



        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing drops any unconfirmed choice from both dialogs by resetting the
                // selections to the last confirmed times.
                selectStartTime = curSelectStartTime;
                selectEndTime = curSelectEndTime;
                centerDialog.cancel();
            }
        });

        submit_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end dialog opens before this one is cancelled; selectStartTime keeps the
                // picked value and is converted only when the end dialog is confirmed.
                showSelectEndTimeDialog();
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    private void showSelectEndTimeDialog(){
        //底部弹出框
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        final View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_time, null);
        centerDialog.setContentView(view);

        TextView titleTv=view.findViewById(R.id.title_name);
        TextView submit_text = view.findViewById(R.id.submit_btn);
        titleTv.setText(getString(R.string.addDevice_title_selectNightEndTime));
        RelativeLayout close = view.findViewById(R.id.close_btn);

        TimePicker pickerView = view.findViewById(R.id.time_picker);
        // 设置默认时间
        ModelUtils.setPickerHourTime(pickerView, curSelectEndTime);
        // 设置时间格式为24小时模式
        pickerView.setIs24HourView(true);
        // Same seeding as in the start dialog, here taken from the picker set to curSelectEndTime.
        selectEndTime = String.format("%02d:%02d",pickerView.getHour(),pickerView.getMinute());

        pickerView.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                selectEndTime = String.format("%02d:%02d",hourOfDay,minute);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectStartTime = curSelectStartTime;
                selectEndTime = curSelectEndTime;
                centerDialog.cancel();
            }
        });

        submit_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both picked strings become second counts only at this point; SetNightMode then
                // sends them together with the current NightSwitch value.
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
     * Reads the NightMode property. Everything travels in the headers (serial, localIndex 0,
     * category, domain and property), and the body is an empty map.
     */
    private void GetNightMode() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", resourceCategory);
        headers.put("domainIdentifier", domainIdentifier);
        headers.put("propIdentifier", "NightMode");

        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp,"GET",ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body),"NightMode");
    }

    /**
     * Shows the loading dialog and writes the switch plus both time values in one PUT;
     * devicesControl handles the reply and refreshes with a GET on success.
     */
    private void SetNightMode() {
        dialog.show();
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", resourceCategory);
        headers.put("domainIdentifier", domainIdentifier);
        headers.put("propIdentifier", "NightMode");

        Map<String, Object> body = new HashMap<>();

        body.put("Switch", NightSwitch);
        body.put("StartTimeInt", StartTimeInt);
        body.put("EndTimeInt", EndTimeInt);

        devicesControl(Contacts.deviceOtapProp,"PUT",ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body),"NightMode");

    }

    /**
     * Wraps the URL, method, headers and body strings into one parameter map and sends it. The
     * reply is read according to the method: PUT replies carry a status in data.meta, and GET
     * replies carry the property values in data.data.
     */
    private void devicesControl(String url,String method,String headers,String body,String propIdentifier){
        Map<String, Object> param = new HashMap<>();
        param.put("url", url);
        param.put("method", method);
        param.put("headers", headers);
        param.put("body", body);

        param = ApiClient.createParam(param);
        // The request runs on the io scheduler and the reply is delivered on the main thread,
        // because the handlers change views.
        apiService.devicesControl(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposable 可用于取消订阅
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(Map<String, Object> modelStringObjectMap) {
                        // The dialog is cancelled first so it closes even when the parsing below
                        // throws and falls into the catch block.
                        dialog.cancel();
                        try {
                            Gson gson = new Gson();
                            String json = gson.toJson(modelStringObjectMap);
                            Log.e("ApiService", "Posts: " + json);

                            Log.e("ApiService", "method: " + method);
                            Log.e("ApiService", "headers: " + headers);
                            Log.e("ApiService", "body: " + body);

                            Map<String, Object> dataMap = (Map<String, Object>) modelStringObjectMap.get("data");
                            switch (method) {
                                case "PUT":
                                    Map<String, Object> meta = (Map<String, Object>) dataMap.get("meta");
                                    switch (propIdentifier) {
                                        case "NightMode":
                                            // Numeric values that arrive as Double are rewritten
                                            // as int so the (int) casts below do not throw a
                                            // ClassCastException.
                                            for (Map.Entry<String, Object> entry : meta.entrySet()) {
                                                if (entry.getValue() instanceof Double) {
                                                    meta.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                }
                                            }
                                            int code = (int) meta.get("code");
                                            String message = (String) meta.get("message");
                                            // On 200 the device state is read back with a GET, so
                                            // the UI and the cur* fields show what was stored. On
                                            // any other code the working values roll back and the
                                            // server's message is shown.
                                            if (code == 200) {
                                                GetNightMode();
                                            } else {
                                                selectStartTime = curSelectStartTime;
                                                selectEndTime = curSelectEndTime;
                                                restoreNightMode();
                                                CustomToast.showCustomToast(mContext,message,Gravity.CENTER, 0, 0, 0);
                                            }
                                            break;
                                    }
                                    break;
                                case "GET":
                                    // A reply without data.data leaves the screen as it is.
                                    if (dataMap.get("data") == null) {
                                        return;
                                    }
                                    switch (propIdentifier) {
                                        case "NightMode":
                                            Map<String, Object> result = (Map<String, Object>) dataMap.get("data");

                                            for (Map.Entry<String, Object> entry : result.entrySet()) {
                                                if (entry.getValue() instanceof Double) {
                                                    result.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                }
                                            }
                                            // Unboxing requires Switch to be present as a boolean;
                                            // a missing key or another type throws and ends up in
                                            // the catch below.
                                            NightSwitch = (boolean) result.get("Switch");
                                            StartTimeInt = (int) result.get("StartTimeInt");
                                            EndTimeInt = (int) result.get("EndTimeInt");
                                            // The cur* values become the new rollback point for
                                            // later failed PUTs and the new defaults for the time
                                            // dialogs.
                                            curNightSwitch = NightSwitch;

                                            // isTouchSwitch is false here, so this setChecked does
                                            // not send a PUT.
                                            mSwitch1.setChecked(NightSwitch);
                                            String startTime = Utils.secondsToTimeFormat(StartTimeInt);
                                            String endTime = Utils.secondsToTimeFormat(EndTimeInt);
                                            curSelectStartTime = Utils.secondsToTimeFormat(StartTimeInt);
                                            curSelectEndTime = Utils.secondsToTimeFormat(EndTimeInt);
                                            Log.e("time",curSelectStartTime);
                                            Log.e("time",curSelectEndTime);

                                            // The time row is shown only while night mode is on.
                                            if(NightSwitch){
                                                mSelectTimeView.setVisibility(View.VISIBLE);
                                            }else {
                                                mSelectTimeView.setVisibility(View.GONE);
                                            }

                                            // A start at or after the end means the range runs
                                            // past midnight, so the next-day label goes before the
                                            // end time; for 79200 and 28800 the text is the start
                                            // time, a dash, the label, then the end time.
                                            if(StartTimeInt >= EndTimeInt){
                                                mValue1.setText(startTime + "-" + getString(R.string.common_text_theNextDay) + endTime);
                                            }else{
                                                mValue1.setText(startTime + "-" + endTime);
                                            }

                                            break;
                                    }
                                    break;

                            }


                        } catch (Exception e) {
                            // Any parse or cast failure is only printed; the UI keeps what it
                            // showed before.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理请求错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                        // The dialog is cancelled on any error, but only a failed PUT also rolls
                        // the switch and times back, since a failed GET has changed nothing.
                        dialog.cancel();
                        if ("PUT".equals(method)) {
                            restoreNightMode();
                        }
                    }

                });
    }

}
