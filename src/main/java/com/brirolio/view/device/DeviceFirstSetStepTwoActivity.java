/*
 * Runs the second first-use setup step for a newly added device, where the user sets the device's
 * night mode (an on/off switch plus a start and end time) and then goes on to the next setup
 * screen. The step differs for a cat litter box, a pet feeder or an air purifier, chosen by the
 * category string passed in the intent. Every device property read or write goes through
 * devicesControl, a proxy request that carries an inner method, headers and body. Its success
 * callback sends a GET NightMode reply back into the switch and time label, and a PUT NightMode
 * reply on to a fresh GET. On startup the meal plan is fetched and joined with a second request
 * into the plan list, and together with the saved device list that plan list picks which feeder
 * screen comes next.
 */
package com.brirolio.view.device;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.google.gson.reflect.TypeToken;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.StepIndicatorUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.PlanListModel;
import com.brirolio.model.devicesControlCustomListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.devicedetail.airpurifier.DeviceAirPurifierActivity;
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

/**
 * The back key and the back gesture are both swallowed, so the user leaves this step only through
 * the submit or skip actions.
 */
public class DeviceFirstSetStepTwoActivity extends BaseActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.left_botton)
    LinearLayout mLeftBotton;
    @BindView(R.id.value_1)
    TextView mValue1;
    @BindView(R.id.switch_1)
    Switch mSwitch1;
    @BindView(R.id.value_1_des)
    TextView mValue1Des;
    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;
    @BindView(R.id.select_time_view)
    LinearLayout mSelectTimeView;
    /**
     * Kept as a field so the anonymous listeners and RxJava observers below can use the activity
     * as a context.
     */
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Starts as an empty model and is replaced only when getDeviceList finds a matching serial, so
     * the air purifier screen gets this empty instance if submit is pressed before that reply
     * arrives.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    private String categ = "";//设备类型
    private String deviceSerial = "";//设备型号
    //接口相关参数
    private String resourceCategory = "global";
    private String domainIdentifier = "customDomain";
    /**
     * Local copy of the switch state, sent as "Switch" by SetNightMode and overwritten by every
     * GET NightMode reply.
     */
    private boolean NightSwitch = false;//夜间模式开关
    /**
     * Set on touch and cleared in the checked-change listener, so that only a change the user
     * makes by hand sends a PUT, while setChecked calls from code do not.
     */
    private boolean isTouchSwitch = false;//开关状态是否由用户点击改变
    /**
     * These hold seconds in local time, and any shift for a device is applied only to the values
     * sent or read back.
     */
    private int StartTimeInt = 0;//开始时间 秒
    private int EndTimeInt = 0;//结束时间 秒
    //时间选择器中选中的时间（00:00的格式）
    private String selectStartTime = "";
    private String selectEndTime = "";
    private String curSelectStartTime = "22:00";
    private String curSelectEndTime = "08:00";
    /**
     * Filled by devicesControlCustom, and a non-empty list together with isExist sends a feeder
     * straight to its step-four screen instead of step three.
     */
    private List<PlanListModel> list = new ArrayList<>();
    private List<String> MealPlanList = new ArrayList<>();//投食计划
    /**
     * True when the serial already appears in the device list saved in shared preferences.
     */
    private boolean isExist = false;//是否已存在的设备
    private String toWhere = "one";
    /**
     * Created at the end of initUI, shown by SetNightMode and cancelled in both callbacks of
     * devicesControl, so it must exist before any request reply can arrive.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initData fills categ and deviceSerial, which initUI switches on, and
        // initUI creates the loading dialog that the replies to initApi's requests cancel.
        super.onCreate(savedInstanceState);
        initData();
        initUI();
        initApi();
    }

    private void initUI() {
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.addDevice_title_FirstTimeUseSettings));
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(getString(R.string.addDevice_button_skip));
        mLeftBotton.setVisibility(View.GONE);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        // Picks the device property's resource category and domain, the description text and the
        // step indicator for each category; the air purifier hides the indicator because it skips
        // the later setup steps.
        switch (categ) {
            case "CatLitterBox"://猫砂盆
                resourceCategory = "global";
                domainIdentifier = "customDomain";
                mValue1Des.setText(getText(R.string.catLitterBox_text_theDeviceWillNotLightUpOrAutomaticallyCleanWithinTheSetTimeOf1));
                // 初始化步骤的进度状态指示器，用于跟踪用户的设备配置进度
                StepIndicatorUtils.setStepIndicator(mContext, mLayoutIndicator, 6, 2);
                StartTimeInt = Utils.timeFormatToSeconds(curSelectStartTime);
                EndTimeInt = Utils.timeFormatToSeconds(curSelectEndTime);
                break;
            case "FeedingTrough"://宠物喂食器
                resourceCategory = "PetFeederRes";
                domainIdentifier = "global";
                mValue1Des.setText(getText(R.string.petFeeder_text_afterActivationTheFeederDoesNotLightUpDuringTheSetPeriod_2));
                if (deviceSerial.contains("9015601") || deviceSerial.contains("9015650"))
                {
                    mValue1Des.setText(getText(R.string.petFeeder_text_afterActivationTheFeederDoesNotLightUpDuringTheSetPeriod_2));
                    StepIndicatorUtils.setStepIndicator(mContext, mLayoutIndicator, 5, 2);
                } else {
                    StepIndicatorUtils.setStepIndicator(mContext, mLayoutIndicator, 5, 2);
                }
                StartTimeInt = Utils.timeFormatToSeconds(curSelectStartTime) - 28800;
                EndTimeInt = Utils.timeFormatToSeconds(curSelectEndTime) - 28800;
                break;
            case "AirPurifier"://空气净化器
                resourceCategory = "global";
                domainIdentifier = "customDomain";
                mValue1Des.setText(getText(R.string.petFeeder_text_afterActivationTheFeederDoesNotLightUpDuringTheSetPeriod_2));
                mLayoutIndicator.setVisibility(View.GONE);
                StartTimeInt = Utils.timeFormatToSeconds(curSelectStartTime) - 28800;
                EndTimeInt = Utils.timeFormatToSeconds(curSelectEndTime) - 28800;
                break;
        }

        // Returning false leaves the touch to the Switch itself, so it still toggles and then
        // fires the checked-change listener below with the flag already set.
        mSwitch1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTouchSwitch = true;
                return false;
            }
        });
        // Clearing the flag before SetNightMode means a later setChecked from a GET reply finds it
        // false and does not start another PUT.
        mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isTouchSwitch) {
                    NightSwitch = isChecked;
                    isTouchSwitch = false;
                    SetNightMode();
                }
            }
        });
        // Whatever the switch above set, the times are reset here to the default local times
        // before the first label refresh.
        StartTimeInt = Utils.timeFormatToSeconds(curSelectStartTime);
        EndTimeInt = Utils.timeFormatToSeconds(curSelectEndTime);
        updateTimeView();
        // The dialog is only created here, not shown; SetNightMode shows it before each PUT.
        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));
    }

    /**
     * The meal plan is fetched for every category, with the feeder resource and domain hard-coded
     * in GetMealPlan; only the air purifier also loads the device list for the model it hands on.
     */
    private void initApi() {
        //获取投食计划
        GetMealPlan();
        switch (categ) {
            case "AirPurifier"://空气净化器
                getDeviceList();
                break;
        }
    }

    /**
     * Shows the range as start-end and adds the "next day" text before the end time when the range
     * wraps past midnight.
     */
    private void updateTimeView() {
        String startTime = Utils.secondsToTimeFormat(StartTimeInt);//秒转时间
        String endTime = Utils.secondsToTimeFormat(EndTimeInt);//秒转时间
        // An equal start and end also counts as wrapping, so with the defaults 22:00 (79200 s) and
        // 08:00 (28800 s) the start is larger and the label reads 22:00-, the next-day text, then
        // 08:00.
        if (StartTimeInt >= EndTimeInt) {
            mValue1.setText(startTime + "-" + getString(R.string.common_text_theNextDay) + endTime);
        } else {
            mValue1.setText(startTime + "-" + endTime);
        }
    }

    @Override
    protected void initData() {
        // The category, serial and target screen come from the launching intent, and toWhere falls
        // back to "one" when it is missing or empty.
        categ = getIntent().getStringExtra("categ");
        deviceSerial = getIntent().getStringExtra("deviceSerial");
        toWhere = getIntent().getStringExtra("toWhere");
        if (TextUtils.isEmpty(toWhere)) {
            toWhere = "one";
        }
        //检查设备是否已经添加
        Gson gson = new Gson();
        // The saved device list is a JSON array kept in shared preferences and is read back with a
        // TypeToken so Gson builds a typed list of device entries.
        List<DevicesModel.DataDTO.ListDTO> devicesModelList = gson.fromJson(SharedPreferencesUtils.getStringValue(StaticDataUtils.devicesList), new TypeToken<List<DevicesModel.DataDTO.ListDTO>>() {
        }.getType());
        // With an empty saved list, isExist stays false and the method returns before the log line
        // is written.
        if (devicesModelList.isEmpty()) {
            return;
        } else {
            // The loop stops at the first entry whose serial matches exactly.
            for (int i = 0; i < devicesModelList.size(); i++) {
                if (devicesModelList.get(i).getDeviceSerial().equals(deviceSerial)) {
                    isExist = true;
                    break;
                }
            }
        }
        //日志记录
        Common.saveLogToFile("DeviceFirstSetStepTwoActivity" + "设备配网步骤：" + "categ:" + categ + "  " + "deviceSerial:" + deviceSerial);
    }

    /**
     * Asks for page 1 with up to 100 devices of the current family and keeps the entry whose
     * serial matches this device, for use when opening the air purifier screen.
     */
    private void getDeviceList() {
        Map<String, Object> params = new HashMap<>();
        params.put("familyId", SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId));
        params.put("page", 1);
        params.put("limit", 100);

        params = ApiClient.createParam(params);
        apiService.devicesList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(DevicesModel data) {
                        //手动比较
                        for (int i = 0; i < data.getData().getList().size(); i++) {
                            // The loop does not break, so if several entries share the serial the
                            // last one is kept; with no match device_model keeps its empty
                            // default.
                            if (data.getData().getList().get(i).getDeviceSerial().equals(deviceSerial)) {
                                device_model = data.getData().getList().get(i);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged, leaving device_model as it was.
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }


    //实体按键事件监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps the default back handling from running, in
        // line with the empty onBackPressed below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.submit_btn, R.id.right_text, R.id.left_botton, R.id.action_1})
    void click(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                // Submit sends the current night-mode settings with a PUT first and then navigates
                // straight away, without waiting for the reply.
                SetNightMode();
                switch (categ) {
                    case "CatLitterBox"://猫砂盆
                        Intent intent = new Intent(mContext, DeviceFirstSetStepThreeCatLitterBoxActivity.class);
                        intent.putExtra("deviceSerial", deviceSerial);
                        startActivity(intent);
                        break;
                    case "FeedingTrough"://宠物喂食器
                        // Serials containing either of these two substrings use the VF feeder
                        // screens, and every other feeder uses the plain ones.
                        if (deviceSerial.contains("9015601") || deviceSerial.contains("9015650"))
                        {
                            // A feeder already on the saved list that has a non-empty plan list
                            // skips to step four; since list is filled asynchronously, pressing
                            // submit before devicesControlCustom returns leads to step three.
                            if (isExist && !list.isEmpty()) {
                                Intent intent2 = new Intent(mContext, DeviceFirstSetStepFourVFFeederActivity.class);
                                intent2.putExtra("deviceSerial", deviceSerial);
                                startActivity(intent2);
                            } else {
                                Intent intent3 = new Intent(mContext, DeviceFirstSetStepThreeVFFeederActivity.class);
                                intent3.putExtra("deviceSerial", deviceSerial);
                                intent3.putExtra("toWhere", "one");
                                startActivity(intent3);
                            }
                        } else {
                            if (isExist && !list.isEmpty()) {
                                Intent intent2 = new Intent(mContext, DeviceFirstSetStepFourFeederActivity.class);
                                intent2.putExtra("deviceSerial", deviceSerial);
                                startActivity(intent2);
                            } else {
                                Intent intent3 = new Intent(mContext, DeviceFirstSetStepThreeFeederActivity.class);
                                intent3.putExtra("deviceSerial", deviceSerial);
                                // Unlike the skip path, submit passes on the toWhere value
                                // received from the intent for the plain feeder's step three.
                                intent3.putExtra("toWhere", toWhere);
                                startActivity(intent3);
                            }
                        }
                        break;
                    case "AirPurifier"://空气净化器
                        //直接进入净化器主页面
                        Intent intent2 = new Intent(mContext, DeviceAirPurifierActivity.class);
                        // SINGLE_TOP with CLEAR_TOP reuses a purifier screen already in the back
                        // stack and removes the activities above it, instead of stacking a new
                        // copy.
                        intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent2.putExtra("device_model", device_model);
                        intent2.putExtra("from", 1);
                        startActivity(intent2);
                        // Closing this step keeps the user from coming back to the setup flow from
                        // the purifier screen.
                        finish();
                        break;
                }
                break;
            case R.id.right_text:
                // Skip follows the same routing as submit but sends nothing to the device, always
                // passes "one" as toWhere, and does nothing at all for an air purifier.
                switch (categ) {
                    case "CatLitterBox"://猫砂盆
                        Intent intent = new Intent(mContext, DeviceFirstSetStepThreeCatLitterBoxActivity.class);
                        intent.putExtra("deviceSerial", deviceSerial);
                        startActivity(intent);
                        break;
                    case "FeedingTrough"://宠物喂食器
                        if (deviceSerial.contains("9015601") || deviceSerial.contains("9015650"))
                        {
                            if (isExist && !list.isEmpty()) {
                                Intent intent2 = new Intent(mContext, DeviceFirstSetStepFourVFFeederActivity.class);
                                intent2.putExtra("deviceSerial", deviceSerial);
                                startActivity(intent2);
                            } else {
                                Intent intent3 = new Intent(mContext, DeviceFirstSetStepThreeVFFeederActivity.class);
                                intent3.putExtra("deviceSerial", deviceSerial);
                                intent3.putExtra("toWhere", "one");
                                startActivity(intent3);
                            }
                        } else {
                            if (isExist && !list.isEmpty()) {
                                Intent intent2 = new Intent(mContext, DeviceFirstSetStepFourFeederActivity.class);
                                intent2.putExtra("deviceSerial", deviceSerial);
                                startActivity(intent2);
                            } else {
                                Intent intent3 = new Intent(mContext, DeviceFirstSetStepThreeFeederActivity.class);
                                intent3.putExtra("deviceSerial", deviceSerial);
                                intent3.putExtra("toWhere", "one");
                                startActivity(intent3);
                            }
                        }
                        break;
                    case "AirPurifier"://空气净化器
                        break;
                }
                break;
            case R.id.left_botton:
                finish();
                break;
            case R.id.action_1:
                // Choosing the time runs as two dialogs in a row: the start-time dialog's confirm
                // opens the end-time dialog, and only that one sends the change.
                showSelectStartTimeDialog();
                break;
        }
    }

    private void showSelectStartTimeDialog() {
        // Built fresh on each call, so no picker state is kept between openings apart from the
        // select fields.
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View dialogContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_time, null);
        centerDialog.setContentView(dialogContentView);
        TextView title = dialogContentView.findViewById(R.id.title_name);
        TextView confirm = dialogContentView.findViewById(R.id.submit_btn);
        title.setText(getString(R.string.addDevice_title_selectNightActivationTime));
        RelativeLayout rl_close = dialogContentView.findViewById(R.id.close_btn);
        TimePicker timePicker = dialogContentView.findViewById(R.id.time_picker);

        //设置时间选择器的初始时间
        ModelUtils.setPickerHourTime(timePicker, curSelectStartTime);
        // The 24-hour view matches the hour:minute strings built by the change listener.
        timePicker.setIs24HourView(true);
        //设置默认值
        selectStartTime = curSelectStartTime;
        //监听选择时间
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Zero-padded 24-hour text, for example hour 7 and minute 5 becomes "07:05", the
                // form the time-to-seconds helper is given.
                selectStartTime = String.format("%02d:%02d", hourOfDay, minute);
            }
        });
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回显默认值
                selectStartTime = curSelectStartTime;
                // Closing either dialog resets both selections to the defaults, so a half-finished
                // choice is not sent later.
                selectEndTime = curSelectEndTime;
                centerDialog.cancel();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start-time dialog only records the start, and the end-time dialog opened
                // here is where the pair gets applied.
                showSelectEndTimeDialog();
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    private void showSelectEndTimeDialog() {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View dialogContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_time, null);
        centerDialog.setContentView(dialogContentView);
        TextView title = dialogContentView.findViewById(R.id.title_name);
        TextView confirm = dialogContentView.findViewById(R.id.submit_btn);
        title.setText(getString(R.string.addDevice_title_selectNightEndTime));
        RelativeLayout rl_close = dialogContentView.findViewById(R.id.close_btn);
        TimePicker timePicker = dialogContentView.findViewById(R.id.time_picker);

        //设置时间选择器的初始时间
        ModelUtils.setPickerHourTime(timePicker, curSelectEndTime);
        timePicker.setIs24HourView(true);
        //设置默认值
        selectEndTime = curSelectEndTime;
        //监听选择时间
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                selectEndTime = String.format("%02d:%02d", hourOfDay, minute);
            }
        });
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回显默认值
                selectStartTime = curSelectStartTime;
                selectEndTime = curSelectEndTime;
                centerDialog.cancel();
            }
        });

        // Both selected strings become local seconds at once, and SetNightMode then sends them
        // along with the current switch state.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交
                StartTimeInt = Utils.timeFormatToSeconds(selectStartTime);//时间转秒
                EndTimeInt = Utils.timeFormatToSeconds(selectEndTime);//时间转秒
                SetNightMode();
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * Reads the NightMode property of this device, using the resource category and domain chosen
     * per category in initUI; it runs after a PUT that returns code 200.
     */
    private void GetNightMode() {
        String requestMethod = "GET";

        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", deviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", resourceCategory);
        headers.put("domainIdentifier", domainIdentifier);
        headers.put("propIdentifier", "NightMode");

        Map<String, Object> body = new HashMap<>();

        // The empty body map is still serialised and passed so the proxy request always carries
        // all four fields.
        devicesControl(Contacts.deviceOtapProp, requestMethod, ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "NightMode");
    }

    /**
     * Sends the switch and the time range as a PUT on the NightMode property and shows the loading
     * dialog until devicesControl's reply arrives.
     */
    private void SetNightMode() {
        int sendStartTimeInt = StartTimeInt;
        int sendEndTimeInt = EndTimeInt;
        // For feeders whose serial contains neither of the two substrings, 28800 is subtracted
        // from both times before sending; other categories send the local seconds unchanged.
        switch (categ) {
            case "FeedingTrough"://宠物喂食器
                //区分设备，非9015系列需处理时区
                if (!deviceSerial.contains("9015601") && !deviceSerial.contains("9015650")) {
                    // Only the values sent are shifted; the fields keep local seconds.
                    sendStartTimeInt = StartTimeInt - 28800;
                    sendEndTimeInt = EndTimeInt - 28800;
                }
                break;
        }
        // The dialog is cancelled in onSuccess and in onError of devicesControl, so each PUT shows
        // it for the length of one request.
        dialog.show();
        String requestMethod = "PUT";

        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", deviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", resourceCategory);
        headers.put("domainIdentifier", domainIdentifier);
        headers.put("propIdentifier", "NightMode");

        Map<String, Object> body = new HashMap<>();
        // The body keys Switch, StartTimeInt and EndTimeInt are the same keys the GET reply
        // handler reads back.
        body.put("Switch", NightSwitch);
        body.put("StartTimeInt", sendStartTimeInt);
        body.put("EndTimeInt", sendEndTimeInt);

        devicesControl(Contacts.deviceOtapProp, requestMethod, ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "NightMode");
    }

    /**
     * Reads the MealPlan property with the feeder resource and global domain, whatever the
     * category; the reply handler then starts devicesControlCustom.
     */
    private void GetMealPlan() {
        String requestMethod = "GET";

        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", deviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "PetFeederRes");
        headers.put("domainIdentifier", "global");
        headers.put("propIdentifier", "MealPlan");

        Map<String, Object> body = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, requestMethod, ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "MealPlan");
    }

    /**
     * Wraps an inner device request (target url, HTTP method, headers and body as JSON strings)
     * into one proxy call; the reply handler uses the inner method and propIdentifier to choose
     * what to do, while the same captured headers and body are only logged.
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("method", method);
        params.put("headers", headers);
        params.put("body", body);

        // The map goes through ApiClient.createParam before sending, and the observer runs on the
        // main thread because it updates views.
        params = ApiClient.createParam(params);
        apiService.devicesControl(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        // The dialog is cancelled before parsing, so it closes even if the parsing
                        // below throws.
                        dialog.cancel();
                        try {
                            Gson gson = new Gson();
                            String json = gson.toJson(data);
                            Log.e("ApiService", "Posts: " + json);//服务器原数据
                            Log.e("ApiService", "method: " + method);
                            Log.e("ApiService", "headers: " + headers);
                            Log.e("ApiService", "body: " + body);
                            // The useful payload sits one level down, under data, then data again
                            // for a GET and meta for a PUT.
                            Map<String, Object> data2 = (Map<String, Object>) data.get("data");
                            switch (method) {
                                case "GET":
                                    switch (propIdentifier) {
                                        case "NightMode":
                                            Map<String, Object> nightMode = (Map<String, Object>) data2.get("data");
                                            // Gson reads JSON numbers in an untyped map as Double,
                                            // so each Double is turned into an Integer in place,
                                            // for example 79200.0 becomes 79200, and the Integer
                                            // casts below then succeed.
                                            for (Map.Entry<String, Object> entry : nightMode.entrySet()) {
                                                if (entry.getValue() instanceof Double) {
                                                    int intValue = ((Double) entry.getValue()).intValue();
                                                    entry.setValue(intValue);
                                                }
                                            }
                                            NightSwitch = (Boolean) nightMode.get("Switch");
                                            StartTimeInt = (Integer) nightMode.get("StartTimeInt");
                                            EndTimeInt = (Integer) nightMode.get("EndTimeInt");
                                            // The time row is shown only while night mode is on.
                                            mSelectTimeView.setVisibility(NightSwitch ? View.VISIBLE : View.GONE);
                                            // The cat litter box reads the raw times again, and
                                            // the air purifier, which has no case here, keeps the
                                            // raw values read just above.
                                            switch (categ) {
                                                case "CatLitterBox"://猫砂盆
                                                    StartTimeInt = (Integer) nightMode.get("StartTimeInt");
                                                    EndTimeInt = (Integer) nightMode.get("EndTimeInt");
                                                    break;
                                                case "FeedingTrough"://宠物喂食器
                                                    //非9015系列需处理时区
                                                    if (!deviceSerial.contains("9015601") && !deviceSerial.contains("9015650")) {
                                                        // Adds back the 28800 that SetNightMode subtracted
                                                        // for these feeders, so sending 79200 goes out as
                                                        // 50400 and comes back as 79200 local seconds.
                                                        StartTimeInt = (Integer) nightMode.get("StartTimeInt") + 28800;
                                                        EndTimeInt = (Integer) nightMode.get("EndTimeInt") + 28800;
                                                    } else {
                                                        StartTimeInt = (Integer) nightMode.get("StartTimeInt");
                                                        EndTimeInt = (Integer) nightMode.get("EndTimeInt");
                                                    }
                                                    break;
                                            }
                                            // isTouchSwitch is false here, so this setChecked
                                            // updates the switch without starting another PUT.
                                            mSwitch1.setChecked(NightSwitch);
                                            updateTimeView();
                                            break;
                                        case "MealPlan":
                                            // A null data field gives an empty plan list rather
                                            // than null, so devicesControlCustom always gets a
                                            // list.
                                            MealPlanList = new ArrayList<>();
                                            if (data2.get("data") == null) {
                                                MealPlanList = new ArrayList<>();
                                            } else {
                                                MealPlanList = (List<String>) data2.get("data");
                                                // Null and empty plan strings are dropped before the
                                                // plan list is built.
                                                MealPlanList.removeIf(plan -> plan == null || plan.isEmpty());
                                            }
                                            // The second request depends on MealPlanList being
                                            // set, so it is only started from this reply.
                                            devicesControlCustom();
                                            break;
                                    }
                                    break;
                                case "PUT":
                                    // A PUT reply carries only a meta block with a code and a
                                    // message.
                                    Map<String, Object> meta = (Map<String, Object>) data2.get("meta");
                                    switch (propIdentifier) {
                                        case "NightMode":
                                            for (Map.Entry<String, Object> entry : meta.entrySet()) {
                                                if (entry.getValue() instanceof Double) {
                                                    int intValue = ((Double) entry.getValue()).intValue();
                                                    entry.setValue(intValue);
                                                }
                                            }
                                            // The cast to int works only because the loop above
                                            // has already turned the Double code into an Integer.
                                            int code = (int) meta.get("code");
                                            String message = (String) meta.get("message");
                                            // On 200 the settings are read back from the device,
                                            // so the switch and label show what the device
                                            // actually stored.
                                            if (code == 200) {
                                                //成功之后去调用获取夜间模式
                                                GetNightMode();
                                            } else {
                                                // A failed PUT resets the picker selections to the
                                                // defaults and shows the server's message, but the
                                                // time fields keep the values just sent.
                                                selectStartTime = curSelectStartTime;
                                                selectEndTime = curSelectEndTime;
                                                //code非200，请求失败
                                                CustomToast.showCustomToast(mContext, message, Gravity.CENTER, 0, 0, 0);
                                            }
                                            break;
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            // A reply with an unexpected shape, such as a missing map or another
                            // value type, ends here and is only printed, leaving the fields as
                            // they were.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error only closes the dialog and logs, with no message shown
                        // to the user.
                        dialog.cancel();
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }


    /**
     * Fetches the device's custom MealPlan attribute in the global domain and joins it with
     * MealPlanList into the plan list that guides the feeder routing.
     */
    private void devicesControlCustom() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", deviceSerial);
        params.put("attribute", "MealPlan");
        params.put("domainId", "global");

        params = ApiClient.createParam(params);
        apiService.devicesControlCustom(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<devicesControlCustomListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(devicesControlCustomListModel data) {
                        // Replaces list as a whole, so the routing in click sees either the old
                        // list or the fully built new one.
                        list = ModelUtils.createPlanList(MealPlanList, (data.getData().getList()));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_first_set_step_two;
    }

    /**
     * Left empty so the back gesture does nothing on this step.
     */
    @Override
    public void onBackPressed() {
        //手机设置中点击返回取消返回
    }
}
