/*
 * Shows a device's feeding plans during first-time setup and lets the user edit, switch on or off,
 * bulk-toggle and delete them, then move on to the next setup screen. Each onResume reads the
 * serial, rebuilds the views and asks for both the device's MealPlan property and the family
 * device list. A GET reply replaces the raw plan strings in MealPlanList and the parsed rows in
 * list together. An edit rewrites the matching raw string, and createMealPlan sends the whole
 * array back as a PUT. A successful PUT triggers a new GET, so the screen is redrawn from what the
 * device returns. The fields weekEnable, selectTime and num hold the working values of the open
 * edit sheet.
 */
package com.brirolio.view.device;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.StepIndicatorUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.PlanListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.RulerView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 首次使用设置 Step 4  Feeder 
 */
public class DeviceFirstSetStepFourVFFeederActivity extends BaseActivity implements VFMealPlanListAdapter.OperCallBack, CommonDialog.OnWeekEnableChangeListener, RulerView.OnValueSelectedListener, CommonDialog.DeleteDialogListener {

    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Draws the rows from list and reports row switch changes back through changeSwitch.
     */
    private VFMealPlanListAdapter mAdapter;
    /**
     * Starts empty, so its serial stays null until a getDeviceList reply finds a device whose
     * serial equals deviceSerial.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();

    /**
     * Goes into the headers of every MealPlan GET and PUT, and is the key used to pick this device
     * out of the device list.
     */
    private String deviceSerial = "";
    /**
     * Parsed rows shown by the adapter; it is replaced on each GET and rebuilt from MealPlanList.
     */
    private List<PlanListModel> list = new ArrayList<>();
    /**
     * Raw plan strings exactly as the device returned them; edits replace entries whose text
     * equals a row's body, and this list is what is sent back.
     */
    private List<String> MealPlanList = new ArrayList<>();
    /**
     * Set only by the switch's touch listener, so onCheckedChanged can tell a user tap apart from
     * the setChecked call in isAllOpen.
     */
    private boolean isClickChange = false;
    /**
     * True when every plan has enableStatus 1; it drives the master switch.
     */
    private boolean isOpenAll = true;
    private boolean isToDetail = false;
    /**
     * Loading dialog created in initUI and cancelled when any devicesControl reply or error
     * arrives.
     */
    private Dialog dialog;
    /**
     * While true, processingData and the update reply only change local data, so a bulk toggle
     * ends in a single PUT.
     */
    private boolean isRunningChangeAll = false;

    /**
     * Passed to RulerView so the amount ruler in the edit sheet snaps to items.
     */
    private LinearSnapHelper snapHelper = new LinearSnapHelper();

    /**
     * Working values of the edit sheet: filled from the tapped plan, then changed by the cycle
     * dialog, the time picker and the ruler until submit.
     */
    private String weekEnable = "";
    private String selectTime = "";
    private int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup is done in onResume instead, so it runs again each time the screen comes back to
        // the foreground.
        super.onCreate(savedInstanceState);
    }

    @BindView(R.id.center_text)
    TextView mCenterText;

    /**
     * Master switch that turns all plans on or off in one request.
     */
    @BindView(R.id.open_all)
    Switch mOpenAll;

    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.plan_view)
    RelativeLayout mPlanView;

    @BindView(R.id.no_data_view)
    LinearLayout mNoDataView;

    /**
     * Hidden once eight or more plans exist.
     */
    @BindView(R.id.add_btn)
    TextView mAddBtn;

    @BindView(R.id.notice_tv)
    TextView mNoticeTv;

    /**
     * Binds the views, prepares the loading dialog, the list and the master switch, and draws the
     * step indicator.
     */
    private void initUI() {
        // 绑定ButterKnife
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.addDevice_title_FirstTimeUseSettings));
        // A loading dialog left over from an earlier resume is cancelled before the field points
        // to a new one.
        if (dialog != null) {
            dialog.cancel();
        }
        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));

        StatusBarUtil.setColor(DeviceFirstSetStepFourVFFeederActivity.this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(DeviceFirstSetStepFourVFFeederActivity.this, true);

        // Turning off change animations stops RecyclerView from cross-fading a row each time its
        // data is refreshed.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new VFMealPlanListAdapter(R.layout.item_meal_plan_view, list);
        mAdapter.setOperCallBack(this);
        mRecyclerView.setAdapter(mAdapter);

        // Returning false leaves the touch to the switch itself; the listener only marks the next
        // change as user-made.
        mOpenAll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isClickChange = true;
                return false;
            }
        });
        mOpenAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes made by setChecked in isAllOpen arrive with the flag false and are
                // ignored, so redrawing the switch never rewrites the plans.
                if (isClickChange) {
                    isOpenAll = isChecked;
                    isClickChange = false;
                    mAdapter.setClickChange(isClickChange);

                    // Each processingData call in the loop only rewrites its entry in
                    // MealPlanList; the createMealPlan call after the loop sends every change at
                    // once.
                    isRunningChangeAll = true;
                    dialog.show();
                    for (int i=0;i<list.size(); i++){
                        // 修改数据
                        Map<String, Object> formData = ModelUtils.VFMealPlan(list.get(i).getBody());

                        String week = (String) formData.get("weekEnable");
                        String time = (String) formData.get("time");
                        // Drops the colon, so "07:30" becomes "0730" before it goes into the new
                        // plan string.
                        time = time.split(":")[0] + time.split(":")[1];
                        int feedingNum = (int) formData.get("num");
                        // The switch state becomes enableStatus 1 or 0 for every plan; day mask,
                        // time and amount are kept.
                        processingData(i, isOpenAll?1:0, week, time, feedingNum);
                    }
                    isRunningChangeAll = false;
                    createMealPlan();
                }
            }
        });

        // 点击
        itemClick();

        // 设置步骤
        if (deviceSerial.contains("9015601") || deviceSerial.contains("9015650")) {
            // Draws five step markers with the fourth as current, for every serial.
            StepIndicatorUtils.setStepIndicator(mContext, mLayoutIndicator, 5, 4);
        } else {
            StepIndicatorUtils.setStepIndicator(mContext, mLayoutIndicator, 5, 4);
        }
    }

    /**
     * The two requests are independent, and their replies may arrive in either order.
     */
    private void initApi() {
        GetMealPlan();
        getDeviceList();
    }

    @Override
    protected void initData() {
        // 获取传值
        Intent intent = getIntent();
        deviceSerial = intent.getStringExtra("deviceSerial");
    }

    /**
     * A tap opens the edit sheet for that row; a long press opens a delete confirmation, which
     * calls onDelete with the row position.
     */
    private void itemClick() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // 打开更新弹窗
                showUpdateDialog(position);
            }
        });

        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // 删除
                CommonDialog.showDeleteDialog(mContext, position, getString(R.string.common_button_cancel), getString(R.string.common_button_confirm), getString(R.string.petFeeder_text_deleteFeedingPlan), getString(R.string.petFeeder_text_isDeleteFeedingPlan), DeviceFirstSetStepFourVFFeederActivity.this);
                // Returning true consumes the long press, so a normal click is not also delivered.
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        // 初始化数据
        initData();
        // Runs after initData so the serial is set before initUI checks it and initApi sends it.
        initUI();
        initApi();
        super.onResume();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_fisrt_set_step_four_feeder;
    }

    @OnClick({R.id.left_botton, R.id.add_btn, R.id.submit_btn})
    void click(View view) {
        // When Utils.isFastClick reports a repeated tap, the click is dropped.
        if (Utils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.add_btn:
                // Goes back to step three with toWhere "two" and closes this screen, so the plan
                // list is fetched fresh the next time this step is opened.
                Intent addIntent = new Intent(mContext, DeviceFirstSetStepThreeVFFeederActivity.class);
                // 传值 设备序列号
                addIntent.putExtra("deviceSerial", deviceSerial);
                addIntent.putExtra("toWhere", "two");
                startActivity(addIntent);
                finish();
                break;
            case R.id.submit_btn:
                // device_model is filled by getDeviceList. Until that response arrives, or if no
                // device matches deviceSerial, the tap is ignored and the list is requested again.
                if (device_model.getDeviceSerial() == null) {
                    getDeviceList();
                    break;
                }
                // Serials containing either substring go to step five and leave this screen open;
                // any other serial goes to the time-zone screen and this one closes.
                if (device_model.getDeviceSerial().contains("9015601") || device_model.getDeviceSerial().contains("9015650")) {
                    Intent sIntentFeeder = new Intent(mContext, DeviceFirstSetStepFiveFeederActivity.class);
                    // With CLEAR_TOP and SINGLE_TOP, an existing step-five instance in the task is
                    // reused and the screens above it are cleared.
                    sIntentFeeder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    sIntentFeeder.putExtra("device_model", device_model);
                    sIntentFeeder.putExtra("from", 1);
                    startActivity(sIntentFeeder);
                } else {
                    // 跳转到配置时区
                    Intent sIntentFeeder = new Intent(mContext, DeviceFirstSetStepTimeZoneActivity.class);
                    sIntentFeeder.putExtra("device_model", device_model);
                    startActivity(sIntentFeeder);
                    finish();
                }
                break;
        }
    }

    /**
     * Builds a bottom sheet that edits one plan's time, repeat days and amount; its local dialog
     * hides the loading dialog field, so cancel here closes only the sheet.
     */
    private void showUpdateDialog(int position) {
        Dialog dialog = new Dialog(mContext, R.style.BottomDialog);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_meal_plan_view, null);
        dialog.setContentView(inflate);

        TextView title_name = inflate.findViewById(R.id.title_name);
        TextView cancel_btn = inflate.findViewById(R.id.cancel_btn);
        TextView submit_btn = inflate.findViewById(R.id.submit_btn);
        title_name.setText(getString(R.string.PF_ChangeFeedPlan_PgName));
        RelativeLayout close_btn = inflate.findViewById(R.id.close_btn);
        LinearLayout select_replay_time = inflate.findViewById(R.id.select_replay_time);
        TextView replay_time = inflate.findViewById(R.id.replay_time);
        TimePicker time_picker = inflate.findViewById(R.id.time_picker);
        TextView feed_size = inflate.findViewById(R.id.feed_size);
        RecyclerView recycler_view = inflate.findViewById(R.id.recycler_view);

        // ModelUtils.VFMealPlan turns the row's raw body into a map with enableStatus, weekEnable,
        // time and num, which are cast to int and String here.
        Map<String, Object> formData = ModelUtils.VFMealPlan(list.get(position).getBody());
        int enableStatus = (int) formData.get("enableStatus");
        weekEnable = (String) formData.get("weekEnable");
        selectTime = (String) formData.get("time");
        num = (int) formData.get("num");

        time_picker.setIs24HourView(true);
        // An empty time leaves the picker at its own default; otherwise "08:05" sets hour 8 and
        // minute 5.
        if (!selectTime.equals("")) {
            time_picker.setHour(Integer.parseInt(selectTime.split(":")[0]));
            time_picker.setMinute(Integer.parseInt(selectTime.split(":")[1]));
        }
        replay_time.setText(ModelUtils.getVFReplayStr(mContext, weekEnable));
        // The ruler starts at the plan's current amount and reports each new choice through
        // onValueSelected, which stores it in num.
        RulerView.initRuler(mContext, recycler_view, snapHelper, feed_size, num, 1, 20, this);


        // 时间选择事件
        time_picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                // Keeps the "HH:mm" form the parser gives; hour 7 and minute 5 become "07:05".
                selectTime = String.format("%02d:%02d", hour, minute);
            }
        });

        // 监听选择重复周期
        select_replay_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cycle dialog writes its choice back through onWeekEnableChanged, which
                // updates weekEnable.
                CommonDialog.showVFRepetitiveCycleSelectionDialog(mContext, replay_time, weekEnable, DeviceFirstSetStepFourVFFeederActivity.this);
            }
        });

        // 监听取消 按钮
        close_btn.setOnClickListener(view -> dialog.cancel());
        cancel_btn.setOnClickListener(view -> dialog.cancel());

        // 提交按钮
        submit_btn.setOnClickListener(view -> {
            // enableStatus comes from when the sheet opened, so editing keeps the plan's on/off
            // state; with no batch running, the change is sent at once.
            processingData(position, enableStatus, weekEnable, selectTime, num);
            // 关闭弹窗
            dialog.cancel();
        });

        CommonDialog.setWindow(dialog, Gravity.BOTTOM);
        dialog.show();
    }

    // 获取设备列表
    private void getDeviceList() {
        // Asks for the first page of up to 100 devices in the family saved in preferences; only
        // this device's entry is kept.
        Map<String, Object> data = new HashMap<>();
        data.put("familyId", SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId));
        data.put("page", 1);
        data.put("limit", 100);
        Map<String, Object> params = ApiClient.createParam(data);
        apiService.devicesList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DevicesModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull DevicesModel devicesModel) {
                // 获取当前设备信息
                for (int j = 0; j < devicesModel.getData().getList().size(); j++) {
                    // If no entry matches, device_model keeps its earlier value; if several match,
                    // the last one wins.
                    if (devicesModel.getData().getList().get(j).getDeviceSerial().equals(deviceSerial)) {
                        device_model = devicesModel.getData().getList().get(j);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Errors are only logged; a later submit tap asks for the list again.
                Log.e("ApiService", "Error: " + e.getMessage());
            }
        });
    }

    // 设置 设备数据
    private void SetMealPlan(String jsonString) {
        // Uses the same headers as GetMealPlan and differs only in method and body; the headers
        // map is flattened to one string by ParseJsonUtils.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", deviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "PetFeederRes");
        headers.put("domainIdentifier", "global");
        headers.put("propIdentifier", "MealPlan");
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headers), jsonString, "MealPlan");
    }

    // 获取 meal plan 的数据
    private void GetMealPlan() {
        // Reads the MealPlan property; the reply is handled in the GET branch of devicesControl.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", deviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "PetFeederRes");
        headers.put("domainIdentifier", "global");
        headers.put("propIdentifier", "MealPlan");
        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), "", "MealPlan");
    }

    // 公共接口
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        // Wraps url, method, headers and body into one request to the generic control endpoint;
        // the reply is handled by method and then by propIdentifier, and only MealPlan is handled.
        Map<String, Object> datas = new HashMap<>();
        datas.put("url", url);
        datas.put("method", method);
        datas.put("headers", headers);
        datas.put("body", body);
        Map<String, Object> params = ApiClient.createParam(datas);
        apiService.devicesControl(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Map<String, Object>>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onSuccess(@NonNull Map<String, Object> map) {
                // Any reply closes the loading dialog before it is parsed, even if parsing later
                // fails.
                dialog.cancel();
                try {
                    Map<String, Object> data = (Map<String, Object>) map.get("data");
                    switch (method) {
                        case "PUT":
                            Map<String, Object> meta = (Map<String, Object>) data.get("meta");
                            switch (propIdentifier) {
                                case "MealPlan":
                                    // Numbers in the reply map may come as Double; converting them
                                    // in place lets the int cast below work, so 200.0 becomes 200.
                                    for (Map.Entry<String, Object> entry : meta.entrySet()) {
                                        // 如果值的类型是Double，则转换为Integer
                                        if (entry.getValue() instanceof Double) {
                                            meta.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                        }
                                    }
                                    int code = (int) meta.get("code");
                                    String message = (String) meta.get("message");
                                    // On a non-200 code, the device's message is shown and nothing
                                    // is read again; on 200, the plans are fetched again so the
                                    // screen matches the device.
                                    if (code != 200) {
                                        CustomToast.showCustomToast(mContext, message, Gravity.CENTER, 0, 0, 0);
                                    } else {
                                        isClickChange = false;
                                        mAdapter.setClickChange(isClickChange);
                                        GetMealPlan();
                                    }
                                    break;
                            }
                            break;

                        case "GET":
                            switch (propIdentifier) {
                                case "MealPlan":
                                    MealPlanList = new ArrayList<>();
                                    // When the reply has no data the list is empty; otherwise null
                                    // or empty strings are removed, including the single "" that
                                    // createMealPlan sends for an empty plan set.
                                    if (data.get("data") == null) {
                                        MealPlanList = new ArrayList<>();
                                    } else {
                                        MealPlanList = (List<String>) data.get("data");
                                        MealPlanList.removeIf(s -> s == null || s.isEmpty());
                                    }
                                    // Both lists are replaced together from the same strings, so
                                    // every row body has an equal entry in MealPlanList for
                                    // processingData to match.
                                    list = ModelUtils.createVFPlanList(MealPlanList);
                                    changeListView();
                                    break;
                            }
                            break;

                    }
                } catch (Exception e) {
                    // Any cast or parse failure in the reply is printed and then ignored, leaving
                    // the screen as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed request also closes the loading dialog, so the screen is not left
                // blocked.
                dialog.cancel();
                Log.e("ApiService", "Error: " + e.getMessage());
            }
        });
    }


    /**
     * Row switch callback from the adapter: rewrites that plan with the new on/off state, keeps
     * the other fields and sends it at once.
     */
    @Override
    public void changeSwitch(int position, int isChecked) {
        // 修改数据
        Map<String, Object> formData = ModelUtils.VFMealPlan(list.get(position).getBody());
        processingData(position, isChecked, (String) formData.get("weekEnable"), (String) formData.get("time"), (int) formData.get("num"));
        // Resets the click flag both in the adapter and here, so the next isAllOpen redraw is
        // treated as coming from code.
        mAdapter.setClickChange(false);
        isClickChange = false;
    }

    /**
     * Builds the new plan string with createVFMealPlan and puts it in place of every MealPlanList
     * entry whose text equals the row's current body.
     */
    private void processingData(int position, int isChecked, String weekEnable, String time, int num) {
        String strLast = list.get(position).getBody();
        String strNew = ModelUtils.createVFMealPlan(isChecked, weekEnable, time, num);
        // 在原始数据中替换指定内容
        for (int i = 0; i < MealPlanList.size(); i++) {
            // Matching is by text, so two identical plans both change together.
            if (MealPlanList.get(i).equals(strLast)) {
                MealPlanList.set(i, strNew);
            }
        }
        // During a bulk toggle, sending waits until the loop in initUI calls createMealPlan
        // itself.
        if (!isRunningChangeAll) {
            createMealPlan();
        }
    }

    // 创建 MealPlan 字符串
    private void createMealPlan() {
        // 检查列表是否为空
        if (MealPlanList.isEmpty()) {
            // An empty plan set is sent as [""] and not as an empty array; the GET branch drops
            // that empty entry again.
            MealPlanList.add("");
        }
        // Each string becomes one element, so ["a","b"] is sent as the text ["a","b"].
        JSONArray jsonArray = new JSONArray(MealPlanList);
        String jsonString = jsonArray.toString();
        Log.e("ApiService jsonString", jsonString);
        // 下发到设备
        SetMealPlan(jsonString);
    }

    /**
     * Counts enabled plans and checks the master switch only when all of them are on; an empty
     * list gives 0 == 0, so the switch shows checked.
     */
    private void isAllOpen() {
        int openCount = 0;
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> formData = ModelUtils.VFMealPlan(list.get(i).getBody());
            int enableStatus = (int) formData.get("enableStatus");
            if (enableStatus == 1) {
                openCount++;
            }
        }
        if (openCount == list.size()) {
            isOpenAll = true;
        } else {
            isOpenAll = false;
        }
        // Called with isClickChange false, so the switch listener skips the bulk rewrite.
        mOpenAll.setChecked(isOpenAll);
        // Gives the adapter the newly parsed list.
        mAdapter.setList(list);
    }

    private void changeListView() {
        // With no plans, the no-data view replaces the plan list.
        if (list.size() == 0) {
            mPlanView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mPlanView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
            // With eight or more plans the add button is hidden; with fewer it is shown.
            mAddBtn.setVisibility(list.size() >= 8 ? View.GONE : View.VISIBLE);
        }
        isAllOpen();
    }

    @Override
    public void onWeekEnableChanged(String weekString) {
        // An all-zero mask means no day was chosen, so only today is set; the leading character is
        // "1" in that case and "0" otherwise.
        if (weekString.equals("0000000")) {
            LocalDate today = LocalDate.now();
            // 获取今天是本周的第几天（注意，DayOfWeek的值为1-7，其中1为周一）
            int dayOfWeek = today.getDayOfWeek().getValue();
            dayOfWeek = dayOfWeek - 1;
            StringBuilder weekString_Now = new StringBuilder("0000000");
            // Monday goes to index 6 and Sunday to index 0. Example: on a Wednesday, getValue() is
            // 3, dayOfWeek becomes 2, and flagIndex is 4. That gives "0000100", and then "10000100".
            int flagIndex = 6 - dayOfWeek;
            weekString_Now.setCharAt(flagIndex, '1');
            weekString = weekString_Now.toString();
            weekString = "1" + weekString;
        } else {
            // A chosen mask only gets the leading flag, so "1010100" becomes "01010100".
            weekString = "0" + weekString;
        }
        // Stored for submit; the text shown in replay_time is updated by the cycle dialog itself.
        weekEnable = weekString;
    }

    @Override
    public void onValueSelected(int value) {
        // Holds the amount that submit sends for the plan being edited.
        num = value;
    }

    /**
     * Called with the row position once the user confirms the delete dialog.
     */
    @Override
    public void onDelete(int position) {
        // Rows with a nonzero id are deleted through the server's custom-control delete; other
        // rows are removed from MealPlanList and the rest of the list is sent to the device.
        if (list.get(position).getId() != 0) {
            devicesControlCustomDel(list.get(position).getId());
        } else {
            String strLast = list.get(position).getBody();
            // List.remove(Object) removes only the first entry whose text is equal.
            MealPlanList.remove(strLast);
            createMealPlan();
            // This toast appears when the PUT is sent, before the device has replied.
            CustomToast.showCustomToast(mContext, getString(R.string.common_text_deleteSuccess), Gravity.CENTER, 0, 0, 0);
        }
    }

    //添加设备控制（自定义）
    private void devicesControlCustomAdd(String body) {
        // Sends the body as a new enabled MealPlan control entry for the device in device_model;
        // success reads the plans again and errors are ignored.
        Map<String, Object> data = new HashMap<>();
        data.put("deviceSerial", device_model.getDeviceSerial());
        data.put("enable", 1);
        data.put("attribute", "MealPlan");
        data.put("domainId", "global");
        data.put("body", body);
        Map<String, Object> params = ApiClient.createParam(data);
        apiService.devicesControlCustomAdd(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpSuccessModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                // 重新获取数据
                GetMealPlan();
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }
        });
    }

    //修改设备控制（自定义）
    private void devicesControlCustomUpdate(int id, String body, int isChecked) {
        // Sends the entry with its id and the given enable state; success reads the plans again
        // unless a bulk toggle is running, and errors are ignored.
        Map<String, Object> data = new HashMap<>();
        data.put("id", id);
        data.put("deviceSerial", device_model.getDeviceSerial());
        data.put("enable", isChecked);
        data.put("attribute", "MealPlan");
        data.put("domainId", "global");
        data.put("body", body);
        Map<String, Object> params = ApiClient.createParam(data);
        apiService.devicesControlCustomUpdate(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpSuccessModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                if (!isRunningChangeAll) {
                    // 重新获取数据
                    GetMealPlan();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }
        });
    }

    //删除设备控制（自定义）
    private void devicesControlCustomDel(int id) {
        // Deletes the entry by id alone; success shows a toast and reads the plans again, and
        // failure shows nothing.
        Map<String, Object> data = new HashMap<>();
        data.put("id", id);
        Map<String, Object> params = ApiClient.createParam(data);
        apiService.devicesControlCustomDel(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpSuccessModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                CustomToast.showCustomToast(mContext, getString(R.string.common_text_deleteSuccess), Gravity.CENTER, 0, 0, 0);
                // 重新获取数据
                GetMealPlan();
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }
        });
    }
}
