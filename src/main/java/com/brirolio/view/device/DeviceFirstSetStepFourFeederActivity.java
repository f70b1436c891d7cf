/*
 * Runs the meal-plan step of a feeder's first-time setup: it shows the feeder's plans, lets the
 * user edit, toggle and delete them, and then moves to the next step. Plans come from two sources.
 * GetMealPlan reads the device's plan strings into MealPlanList through devicesControl.
 * devicesControlCustom then fetches the server-side records and merges both sources into list with
 * ModelUtils.createPlanList before refreshing the views. Every edit passes through processingData
 * or onDelete. These either rewrite MealPlanList and push the whole array with createMealPlan, or
 * call the custom add, update and delete endpoints. A successful write re-runs GetMealPlan, so
 * list is always rebuilt from freshly read data.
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
import com.brirolio.model.devicesControlCustomListModel;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceFirstSetStepFourFeederActivity extends BaseActivity implements MealPlanListAdapter.OperCallBack, CommonDialog.OnWeekEnableChangeListener, RulerView.OnValueSelectedListener, CommonDialog.DeleteDialogListener {
    /**
     * The activity itself, used as the context for dialogs, toasts, the adapter and the layout
     * manager.
     */
    private Context mContext = this;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_data_view)
    LinearLayout mNoDataView;
    @BindView(R.id.open_all)
    Switch mOpenAll;
    @BindView(R.id.notice_tv)
    TextView mNoticeTv;
    @BindView(R.id.add_btn)
    TextView mAddBtn;
    @BindView(R.id.plan_view)
    RelativeLayout mPlanView;
    /**
     * Recreated on every initUI call; it only sees a rebuilt list when isAllOpen hands it over
     * with setList, because devicesControlCustom replaces the list field with a new object.
     */
    private MealPlanListAdapter mAdapter;
    private ApiService apiService = ApiClient.getApiService();
    private Dialog dialog;
    /**
     * Starts as a fresh ListDTO and is replaced only when getDeviceList finds an entry with a
     * matching serial; submit checks its serial for null to tell whether that has happened yet.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    private String deviceSerial = "";
    /**
     * Rows on screen, each pairing a device plan body with an id; onDelete treats a non-zero id as
     * a record that exists on the server.
     */
    private List<PlanListModel> list = new ArrayList<>();
    /**
     * The device's plan strings as last read; createMealPlan sends this whole list as the PUT
     * body, so every edit must leave it holding the complete set the device should keep.
     */
    private List<String> MealPlanList = new ArrayList<>();
    /**
     * Set by the switch's touch listener so that onCheckedChanged can tell a user toggle from the
     * programmatic setChecked call in isAllOpen.
     */
    private boolean isClickChange = false;
    private boolean isOpenAll = true;
    private boolean isToDetail = false;
    /**
     * True only while the master switch loop runs; processingData and the update callback read it
     * to hold back their own pushes and reloads, so the loop ends in a single createMealPlan.
     */
    private boolean isRunningChangeAll = false;
    private LinearSnapHelper snapHelper = new LinearSnapHelper();
    /**
     * Working values of the edit dialog: showUpdateDialog seeds them from the chosen plan, the
     * listeners and callbacks overwrite them, and its submit button reads them.
     */
    private String weekEnable = "";
    private String selectTime = "";
    private int num = 0;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_fisrt_set_step_four_feeder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        deviceSerial = intent.getStringExtra("deviceSerial");
    }

    /**
     * Reads the extras, rebuilds the views and reloads both the plans and the device on every
     * return to the foreground, not only on first launch.
     */
    @Override
    protected void onResume() {
        initData();
        initUI();
        initApi();
        super.onResume();

    }

    private void initUI() {
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.addDevice_title_FirstTimeUseSettings));
        // Cancels any loading dialog left from an earlier resume before a new one replaces the
        // field, so an old one is not left on screen.
        if (dialog != null) {
            dialog.cancel();
        }
        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));
        // 状态栏颜色及浅色状态栏图标
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // 关闭条目变化动画
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        // Without change animations, rows that rebind after setList update in place and do not
        // cross-fade.
        animator.setSupportsChangeAnimations(false);

        mAdapter = new MealPlanListAdapter(R.layout.item_meal_plan_view, list);
        mAdapter.setOperCallBack(this);
        mRecyclerView.setAdapter(mAdapter);
        // Returning false lets the switch still handle the touch; the listener only marks the next
        // check change as user-made.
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
                // Changes made by setChecked in isAllOpen arrive with isClickChange false and are
                // ignored, so refreshing the switch never re-sends plans.
                if (isClickChange) {
                    isOpenAll = isChecked;
                    isClickChange = false;
                    mAdapter.setClickChange(isClickChange);
                    isRunningChangeAll = true;
                    dialog.show();
                    // Every plan is re-applied with the new enable status. Its time, for example
                    // "08:30", is split and joined into "0830", which addNoRepeat turns back into
                    // "08:30" when the plan takes the server path.
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> MealPlan = ModelUtils.MealPlan(list.get(i).getBody());
                        String weekEnable = (String) MealPlan.get("weekEnable");
                        String time = (String) MealPlan.get("time");
                        String[] time_list = time.split(":");
                        String time1 = time_list[0] + time_list[1];
                        int num = (int) MealPlan.get("num");
                        processingData(i, isOpenAll ? 1 : 0, weekEnable, time1, num);
                    }
                    // The flag is cleared before the single push, so createMealPlan sends all the
                    // changes the loop collected in MealPlanList as one PUT.
                    isRunningChangeAll = false;
                    createMealPlan();
                }
            }
        });
        itemClick();
        // Either way the indicator shows five steps with the fourth as the current one.
        if (deviceSerial.contains("9015601") || deviceSerial.contains("9015650")) {
            StepIndicatorUtils.setStepIndicator(mContext, mLayoutIndicator, 5, 4);
        } else {
            StepIndicatorUtils.setStepIndicator(mContext, mLayoutIndicator, 5, 4);
        }
    }

    /**
     * Both requests start at once, and their callbacks can arrive in either order.
     */
    private void initApi() {
        GetMealPlan();
        getDeviceList();
    }

    /**
     * A tap opens the edit sheet for that row. A long press asks for confirmation, which comes
     * back through onDelete with the same position.
     */
    private void itemClick() {
        // 点击事件
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                showUpdateDialog(position);
            }
        });
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CommonDialog.showDeleteDialog(mContext, position,
                        getString(R.string.common_button_cancel),
                        getString(R.string.common_button_confirm),
                        getString(R.string.petFeeder_text_deleteFeedingPlan),
                        getString(R.string.petFeeder_text_isDeleteFeedingPlan),
                        DeviceFirstSetStepFourFeederActivity.this);
                return true;
            }
        });
    }

    /**
     * isFastClick drops rapid repeat taps. Back and add both return to step three with toWhere
     * "two" and close this screen.
     */
    @OnClick({R.id.submit_btn, R.id.add_btn, R.id.left_botton})
    void click(View v) {
        if (Utils.isFastClick()) return;

        Intent intent;
        switch (v.getId()) {
            case R.id.left_botton:
                intent = new Intent(mContext, DeviceFirstSetStepThreeFeederActivity.class);
                intent.putExtra("deviceSerial", deviceSerial);
                intent.putExtra("toWhere", "two");
                startActivity(intent);
                this.finish();
                break;
            case R.id.add_btn:
                intent = new Intent(mContext, DeviceFirstSetStepThreeFeederActivity.class);
                intent.putExtra("deviceSerial", deviceSerial);
                intent.putExtra("toWhere", "two");
                startActivity(intent);
                this.finish();
                break;
            case R.id.submit_btn:
                // Until getDeviceList has found the device, the tap requests the list again.
                if (device_model.getDeviceSerial() == null) {
                    getDeviceList();
                    break;
                }
                // Serials containing either substring go to step five with SINGLE_TOP and
                // CLEAR_TOP and keep this activity open. Any other serial goes to the time-zone
                // step and closes this screen.
                if (deviceSerial != null && (deviceSerial.contains("9015601") || deviceSerial.contains("9015650"))) {
                    intent = new Intent(mContext, DeviceFirstSetStepFiveFeederActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("device_model", device_model);
                    intent.putExtra("from", 1);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, DeviceFirstSetStepTimeZoneActivity.class);
                    intent.putExtra("device_model", device_model);
                    startActivity(intent);
                    this.finish();
                }
                break;
        }
    }

    /**
     * Builds a bottom sheet that edits one plan. Its current values live in the weekEnable,
     * selectTime and num fields, which listeners and callbacks update while the sheet is open.
     */
    private void showUpdateDialog(int position) {
        final Dialog dialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_meal_plan_view, null);
        dialog.setContentView(contentView);

        TextView titleName = contentView.findViewById(R.id.title_name);
        TextView cancel_btn = contentView.findViewById(R.id.cancel_btn);
        TextView submit_btn = contentView.findViewById(R.id.submit_btn);
        titleName.setText(getString(R.string.PF_ChangeFeedPlan_PgName));

        RelativeLayout close_btn = contentView.findViewById(R.id.close_btn);
        LinearLayout select_replay_time = contentView.findViewById(R.id.select_replay_time);
        TextView replay_time = contentView.findViewById(R.id.replay_time);
        TimePicker time_picker = contentView.findViewById(R.id.time_picker);
        TextView feed_size = contentView.findViewById(R.id.feed_size);
        RecyclerView recycler_view = contentView.findViewById(R.id.recycler_view);

        // The parsed map supplies enableStatus, weekEnable, time in "HH:mm" form and num; the
        // enable status is carried over unchanged into the edited plan.
        Map<String, Object> MealPlan = ModelUtils.MealPlan(list.get(position).getBody());
        int enableStatus = (int) MealPlan.get("enableStatus");
        weekEnable = (String) MealPlan.get("weekEnable");
        selectTime = (String) MealPlan.get("time");
        num = (int) MealPlan.get("num");

        // 时间选择器初始化，设置为24小时制
        time_picker.setIs24HourView(true);
        // An empty time leaves the picker at its default hour and minute.
        if (!selectTime.equals("")) {
            // 设置默认的小时和分钟
            time_picker.setHour(Integer.parseInt(selectTime.split(":")[0]));
            time_picker.setMinute(Integer.parseInt(selectTime.split(":")[1]));
        }
        replay_time.setText(ModelUtils.getReplayStr(mContext, weekEnable));

        // Shows a ruler from 1 to 20 starting at num; each selection comes back through
        // onValueSelected.
        RulerView.initRuler(mContext, recycler_view, snapHelper, feed_size, num, 1, 20, this);

        time_picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Zero-pads to the same "HH:mm" shape that was parsed, for example hour 7 and
                // minute 5 become "07:05".
                selectTime = String.format("%02d:%02d", hourOfDay, minute);
            }
        });
        select_replay_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialog.showRepetitiveCycleSelectionDialog(mContext, replay_time,
                        weekEnable, DeviceFirstSetStepFourFeederActivity.this);
            }
        });
        close_btn.setOnClickListener(view -> dialog.cancel());
        cancel_btn.setOnClickListener(view -> dialog.cancel());
        // Builds the candidate plan from the sheet's values and asks isExistPlan whether it
        // clashes with the plans in list. A clash shows a toast and leaves the sheet open;
        // otherwise processingData applies the edit and the sheet closes.
        submit_btn.setOnClickListener(view -> {
            String newPlan = ModelUtils.createMealPlan(enableStatus, weekEnable, selectTime, num, device_model.getDeviceSerial());
            if (ModelUtils.isExistPlan(newPlan, weekEnable, list, 0, position)) {
                CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SameTime), Gravity.CENTER, 0, 0, 0);
            } else {
                //更新
                processingData(position, enableStatus, weekEnable, selectTime, num);
                dialog.cancel();
            }
        });
        CommonDialog.setWindow(dialog, Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * 获取设备列表
     */
    private void getDeviceList() {
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("familyId", SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId));
        params.put("page", 1);
        params.put("limit", 100);
        Map<String, Object> map = ApiClient.createParam(params);
        apiService.devicesList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull DevicesModel devicesModel) {
                        dialog.cancel();
                        // If several entries match, the last one wins.
                        for (int i = 0; i < devicesModel.getData().getList().size(); i++) {
                            if (devicesModel.getData().getList().get(i).getDeviceSerial().equals(deviceSerial)) {
                                device_model = devicesModel.getData().getList().get(i);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dialog.cancel();
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * 设置餐量
     */
    private void SetMealPlan(String body) {
        Map<String, Object> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        params.put("deviceSerial", deviceSerial);
        params.put("localIndex", 0);
        params.put("resourceCategory", "PetFeederRes");
        params.put("domainIdentifier", "global");
        params.put("propIdentifier", "MealPlan");
        String headers = ParseJsonUtils.getHeadersStr(params);

        devicesControl(Contacts.deviceOtapProp, "PUT", headers, body, "MealPlan");
    }

    /**
     * 读取餐量
     */
    private void GetMealPlan() {
        Map<String, Object> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        params.put("deviceSerial", deviceSerial);
        params.put("localIndex", 0);
        params.put("resourceCategory", "PetFeederRes");
        params.put("domainIdentifier", "global");
        params.put("propIdentifier", "MealPlan");
        String headers = ParseJsonUtils.getHeadersStr(params);
        Map<String, Object> params2 = new HashMap<>();
        String body = ParseJsonUtils.getParamStr(params2);

        devicesControl(Contacts.deviceOtapProp, "GET", headers, body, "MealPlan");
    }

    /**
     * 设备控制接口
     *
     * @param url            地址
     * @param method         方法
     * @param headers        参数
     * @param body           内容
     * @param propIdentifier 字段
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("method", method);
        params.put("headers", headers);
        params.put("body", body);
        Map<String, Object> map = ApiClient.createParam(params);
        apiService.devicesControl(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull Map<String, Object> data) {
                        dialog.cancel();
                        Map<String, Object> dataMp = (Map<String, Object>) data.get("data");
                        switch (method) {
                            case "GET":
                                switch (propIdentifier) {
                                    case "MealPlan":
                                        MealPlanList = new ArrayList<>();
                                        // A null payload becomes an empty list, and null or empty
                                        // strings are dropped, so the placeholder entry that
                                        // createMealPlan sends for an empty list never shows as a
                                        // row.
                                        if (dataMp.get("data") == null) {
                                            MealPlanList = new ArrayList<>();
                                        } else {
                                            MealPlanList = (List<String>) dataMp.get("data");
                                            MealPlanList.removeIf(item -> item == null || item.isEmpty());
                                        }
                                        // The server records are fetched only after the device
                                        // list has arrived, so createPlanList can merge the two.
                                        devicesControlCustom();
                                        break;
                                }
                                break;
                            case "PUT":
                                Map<String, Object> meta = (Map<String, Object>) dataMp.get("meta");
                                switch (propIdentifier) {
                                    case "MealPlan":
                                        // JSON numbers in a generic map can come back as Double,
                                        // for example 200.0. Converting them to int values lets
                                        // the Integer cast of code succeed.
                                        for (Map.Entry<String, Object> entry : meta.entrySet()) {
                                            if (entry.getValue() instanceof Double) {
                                                meta.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                            }
                                        }
                                        int code = (Integer) meta.get("code");
                                        String message = (String) meta.get("message");
                                        // Code 200 clears the click flag and re-reads the plans;
                                        // any other code shows the returned message as a toast.
                                        if (code == 200) {
                                            // 上报成功
                                            isClickChange = false;
                                            mAdapter.setClickChange(isClickChange);
                                            GetMealPlan();
                                        } else {
                                            CustomToast.showCustomToast(mContext, message, Gravity.CENTER, 0, 0, 0);
                                        }
                                        break;
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dialog.cancel();
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Called by the adapter when a row's own switch flips; weekEnable, time and num stay the same
     * and only enableStatus changes.
     */
    @Override
    public void changeSwitch(int position, int enableStatus) {
        Map<String, Object> MealPlan = ModelUtils.MealPlan(list.get(position).getBody());
        String weekEnableTemp = (String) MealPlan.get("weekEnable");
        String time = (String) MealPlan.get("time");
        int num = (int) MealPlan.get("num");
        processingData(position, enableStatus, weekEnableTemp, time, num);
        mAdapter.setClickChange(false);
        isClickChange = false;
    }

    // ----------处理数据，数据格式转换添加不重复的--------
    private void processingData(int position, int enableStatus, String weekEnable, String time, int num) {
        String body = list.get(position).getBody();
        String weekEnableTemp = (String) ModelUtils.MealPlan(body).get("weekEnable");
        int id = list.get(position).getId();
        String body_new = ModelUtils.createMealPlan(enableStatus, weekEnable, time, num, deviceSerial);
        if (weekEnableTemp.equals("00000000")) {
            // 原来是【具体日期】
            if (weekEnable.equals("00000000") || weekEnable.equals("0000000")) {
                // 【具体日期】改为【固定时间】
                addNoRepeat(id, time, num, enableStatus);
            } else {
                // 【具体日期】改为【循环周期】
                // 特殊处理，删除掉设备的一条【具体日期】，再新增一条【循环时间】
                devicesControlCustomDel(id);
                MealPlanList.add(body_new);
                if (!isRunningChangeAll) {
                    // 全开全关操作只修改服务端一次
                    // 更改设备
                    createMealPlan();
                }
            }
        } else {
            // 原来是【循环周期】或者【固定时间】
            if (weekEnable.equals("00000000") || weekEnable.equals("0000000")) {
                // 【循环周期】或者【固定时间】改为【具体日期】
                // 特殊处理，删除掉设备的一条【循环时间】，再新增一条【具体日期】
                MealPlanList.remove(body);
                if (!isRunningChangeAll) {
                    // 全开全关操作只修改服务端一次
                    // 更改设备
                    createMealPlan();
                }
                // Passing id 0 makes addNoRepeat create a new server record rather than update
                // one.
                addNoRepeat(0, time, num, enableStatus);
            } else {
                // 【循环周期】或者【固定时间】改为【循环周期】或者【固定时间】
                // 替换原有的循环时间
                for (int i = 0; i < MealPlanList.size(); i++) {
                    if (MealPlanList.get(i).equals(body)) {
                        MealPlanList.set(i, body_new);
                    }
                }
                if (!isRunningChangeAll) {
                    // 全开全关操作只修改服务端一次
                    // 更改设备
                    createMealPlan();
                }
            }
        }
    }

    /**
     * 创建设置餐量数据
     */
    private void createMealPlan() {
        // 列表为空时下发一条空计划
        if (MealPlanList.size() == 0) {
            MealPlanList.add("");
        }
        JSONArray jsonArray = new JSONArray(MealPlanList);
        String jsonString = jsonArray.toString();
        Log.e("ApiService jsonString", jsonString);
        SetMealPlan(jsonString);
    }

    /**
     * 添加或更新服务端计划，id 为 0 时新增
     */
    private void addNoRepeat(int id, String time, int num, int enableStatus) {
        try {
            // 创建JSON对象
            String datetime = time;
            if (time.length() == 4 && time.matches("\\d{4}")) {
                datetime = time.substring(0, 2) + ":" + time.substring(2);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", datetime); // 例如：15:30
            jsonObject.put("num", num);
            String body = jsonObject.toString();
            if (id == 0) {
                devicesControlCustomAdd(body);
            } else {
                devicesControlCustomUpdate(id, body, enableStatus);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断计划是否全部开启
     */
    private void isAllOpen() {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> MealPlan = ModelUtils.MealPlan(list.get(i).getBody());
            int enableStatus = (int) MealPlan.get("enableStatus");
            if (enableStatus == 1) {
                count++;
            }
        }
        isOpenAll = count == list.size();
        mOpenAll.setChecked(isOpenAll);
        // The only point where the adapter receives the list that devicesControlCustom rebuilt.
        mAdapter.setList(list);
    }

    /**
     * An empty list shows the no-data view. Otherwise the plan view shows, and the add button is
     * hidden once there are 8 or more plans.
     */
    private void changeListView() {
        if (list.size() == 0) {
            mPlanView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mPlanView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
            mAddBtn.setVisibility(list.size() >= 8 ? View.GONE : View.VISIBLE);
        }
        isAllOpen();
    }

    @Override
    public void onWeekEnableChanged(String weekEnable) {
        this.weekEnable = weekEnable;
    }

    @Override
    public void onValueSelected(int value) {
        num = value;
    }

    @Override
    public void onDelete(int pos) {
        // A non-zero id goes through the server delete, whose success shows the toast and reloads.
        // Otherwise the body is removed from MealPlanList and the whole list is pushed to the
        // device again.
        if (list.get(pos).getId() != 0) {
            // 服务端有数据，需删除服务端数据
            devicesControlCustomDel(list.get(pos).getId());
        } else {
            // 服务端没数据，删除设备数据
            MealPlanList.remove(list.get(pos).getBody());
            createMealPlan();
            // The toast appears at once, before the request completes.
            CustomToast.showCustomToast(mContext, getString(R.string.common_text_deleteSuccess), Gravity.CENTER, 0, 0, 0);
        }
    }

    /**
     * 客制化获取计划列表
     */
    private void devicesControlCustom() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", deviceSerial);
        params.put("attribute", "MealPlan");
        params.put("domainId", "global");
        Map<String, Object> map = ApiClient.createParam(params);
        apiService.devicesControlCustom(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<devicesControlCustomListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull devicesControlCustomListModel response) {
                        list = ModelUtils.createPlanList(MealPlanList, response.getData().getList());
                        changeListView();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        changeListView();
                    }
                });
    }

    /**
     * 客制化添加计划
     *
     * @param body 内容
     */
    private void devicesControlCustomAdd(String body) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("enable", 1);
        params.put("attribute", "MealPlan");
        params.put("domainId", "global");
        params.put("body", body);
        Map<String, Object> map = ApiClient.createParam(params);
        apiService.devicesControlCustomAdd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel response) {
                        GetMealPlan();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    /**
     * 客制化更新计划
     *
     * @param id           id
     * @param body         内容
     * @param enableStatus 启用状态
     */
    private void devicesControlCustomUpdate(int id, String body, int enableStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("enable", enableStatus);
        params.put("attribute", "MealPlan");
        params.put("domainId", "global");
        params.put("body", body);
        Map<String, Object> map = ApiClient.createParam(params);
        apiService.devicesControlCustomUpdate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel response) {
                        if (!isRunningChangeAll) {
                            // 全开全关一次性处理
                            GetMealPlan();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    /**
     * 客制化删除计划
     *
     * @param id id
     */
    private void devicesControlCustomDel(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Map<String, Object> map = ApiClient.createParam(params);
        apiService.devicesControlCustomDel(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel response) {
                        CustomToast.showCustomToast(mContext, getString(R.string.common_text_deleteSuccess), Gravity.CENTER, 0, 0, 0);
                        GetMealPlan();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }
}
