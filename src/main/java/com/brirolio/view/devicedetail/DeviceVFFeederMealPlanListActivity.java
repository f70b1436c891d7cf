/*
 * Shows and edits a feeder's meal plans using two parallel lists. MealPlanList holds the raw plan
 * strings exchanged with the device. list holds the models built from those strings, and each
 * model's body equals one of them. Every onResume reads the intent, rebuilds the views and sends a
 * GET through devicesControl; the reply rebuilds both lists, then the open-all switch and the
 * adapter. Row switches, the edit dialog, the open-all switch and deletes all rewrite MealPlanList
 * first; createMealPlan then PUTs the whole array, and a 200 reply triggers a fresh GET so the
 * screen is redrawn from the device's copy.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.PlanListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.device.VFMealPlanListAdapter;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.RulerView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * 设备喂食计划列表
 */
public class DeviceVFFeederMealPlanListActivity extends BaseActivity implements VFMealPlanListAdapter.OperCallBack, CommonDialog.OnWeekEnableChangeListener, RulerView.OnValueSelectedListener, CommonDialog.DeleteDialogListener {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.open_all)
    Switch mOpenAll;
    @BindView(R.id.plan_view)
    RelativeLayout mPlanView;
    @BindView(R.id.no_data_view)
    LinearLayout mNoDataView;
    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;


    private Context mContext = this;
    private VFMealPlanListAdapter mAdapter;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Replaced by the intent extra in initData; only its serial is read, for the request headers
     * and for the add-plan screen.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();

    /**
     * Models parsed from MealPlanList by ModelUtils.createVFPlanList; positions here are the
     * adapter positions every callback receives, and each body string is the key used to find the
     * matching raw entry.
     */
    private List<PlanListModel> list = new ArrayList<PlanListModel>();
    /**
     * Raw plan strings as received from and sent to the device; edits replace or remove entries in
     * place, then the whole list goes out as one JSON array.
     */
    private List<String> MealPlanList = new ArrayList<String>();

    private boolean isOpenAll = true;
    /**
     * Set while the user is touching the open-all switch, so its check listener can tell a tap
     * from the setChecked call made in isAllOpen.
     */
    private boolean isClickChange = false;
    /**
     * True during the open-all loop, so processingData skips its own PUT and the loop sends a
     * single request at the end.
     */
    private boolean isRunningChangeAll = false;
    private LinearSnapHelper snapHelper = new LinearSnapHelper();

    /**
     * Working values of the plan open in the edit dialog; the time picker, the week dialog and the
     * ruler write into them and the dialog's submit button reads them.
     */
    private String weekEnable = "";
    private String selectTime = "";
    private int num = 0;
    /**
     * Read from the intent; 0 makes processingData also pass each new plan to
     * ModelUtils.updateFeederMealPlan and makes the delete dialog show the notice text instead of
     * the plain delete question.
     */
    private int status = 0;

    /**
     * Only defers to BaseActivity; setup runs in onResume instead, so it repeats whenever the
     * screen comes back, for example after a plan is added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the views and sets up the list and both open-all listeners; it runs on every onResume,
     * so each call creates a new adapter over the current list.
     */
    private void initUI() {
        ButterKnife.bind(this);

        mCenterText.setText(getText(R.string.initialSetup_title_feedingPlan));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter starts with whatever list holds now; each GET reply later hands it the
        // rebuilt list through isAllOpen.
        mAdapter = new VFMealPlanListAdapter(R.layout.item_meal_plan_view, list);
        mAdapter.setOperCallBack(this);
        mRecyclerView.setAdapter(mAdapter);

        // Marks any touch as user-driven; on release or cancel the flag is cleared two
        // message-loop turns later, so it outlives the check change caused by the same tap.
        // Returning false lets the switch still handle the touch itself.
        mOpenAll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isClickChange = true;
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.post(() -> v.post(() -> isClickChange = false));
                }
                return false;
            }
        });

        mOpenAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only taps get past this test; setChecked from isAllOpen runs with isClickChange
                // false and changes nothing.
                if (isClickChange) {
                    isOpenAll = isChecked;
                    isClickChange = false;
                    mAdapter.setClickChange(isClickChange);
                    // While this flag is set, each processingData call only rewrites MealPlanList,
                    // so all plans go out in one PUT from createMealPlan below.
                    isRunningChangeAll = true;
                    for (int index = 0; index < list.size(); index++) {
                        Map<String, Object> map = ModelUtils.VFMealPlan(list.get(index).getBody());
                        String weekEnable = (String) map.get("weekEnable");
                        String time = (String) map.get("time"); // 00:00
                        // Drops the colon, so "08:30" becomes "0830" before it is passed on.
                        time = time.split(":")[0] + time.split(":")[1];
                        int num = (int) map.get("num");

                        // Every plan takes the switch's state, 1 when checked and 0 when not, and
                        // keeps its days, time and portion.
                        processingData(index, isOpenAll ? 1 : 0, weekEnable, time, num);
                    }
                    isRunningChangeAll = false;
                    createMealPlan();
                }
            }
        });
        itemClick();
    }

    private void initApi() {
        GetMealPlan();
    }

    @Override
    protected void initData() {
        // Reads the device and the mode flag passed by the caller; an absent status defaults to 0.
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
        status = getIntent().getIntExtra("status", 0);
    }

    /**
     * Routes row taps to the edit dialog and the no_set_btn child to a notice dialog; long presses
     * on a row open a delete confirmation whose answer comes back through onDelete.
     */
    private void itemClick() {
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.content_view:

                        showUpdateDialog(position);

                        break;

                    case R.id.no_set_btn:

                        CommonDialog.showCommonConfirmOneDialog(mContext, getString(R.string.personCenter_title_remind), getString(R.string.petFeeder_text_mealPlanNotice), new CommonDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }
                        });

                        break;

                }
            }
        });

        mAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.content_view:
                        // Both branches show the same delete dialog; status only picks its
                        // message.
                        if (status == 0) {
                            CommonDialog.showDeleteDialog(mContext, position, getString(R.string.common_button_cancel), getString(R.string.common_button_confirm), getString(R.string.petFeeder_text_deleteFeedingPlan), getString(R.string.petFeeder_text_mealPlanNotice), DeviceVFFeederMealPlanListActivity.this);
                        } else {
                            CommonDialog.showDeleteDialog(mContext, position, getString(R.string.common_button_cancel), getString(R.string.common_button_confirm), getString(R.string.petFeeder_text_deleteFeedingPlan), getString(R.string.petFeeder_text_isDeleteFeedingPlan), DeviceVFFeederMealPlanListActivity.this);
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        // Order matters: initData supplies the device serial that GetMealPlan puts in its headers,
        // and initUI creates the views and adapter that the reply fills.
        initData();
        initUI();
        initApi();

        super.onResume();
    }

    @OnClick({R.id.left_botton, R.id.submit_btn})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.submit_btn:
                // At 18 or more plans the add screen is not opened and only a toast is shown.
                if (list.size()>=18 ){
                    CustomToast.showCustomToast(mContext, getString(R.string.common_toast_addPlanMaxNum_Eighteen), Gravity.CENTER, 0, 0, 0);
                }else {
                    // The add screen gets the serial and the mode; onResume reloads the list when
                    // the user returns.
                    Intent intent = new Intent(mContext, DeviceVFFeederMealPlanActivity.class);
                    intent.putExtra("deviceSerial", device_model.getDeviceSerial());
                    intent.putExtra("status", status);
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * Builds a bottom sheet for editing the plan at position, seeded from its parsed body. Changes
     * go into the weekEnable, selectTime and num fields through the picker, the week dialog
     * (onWeekEnableChanged) and the ruler (onValueSelected), and submit passes them to
     * processingData.
     */
    private void showUpdateDialog(int position) {
        Dialog dialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_meal_plan_view, null);
        dialog.setContentView(contentView);
        TextView titleName = contentView.findViewById(R.id.title_name);
        TextView cancelBtn = contentView.findViewById(R.id.cancel_btn);
        TextView submitBtn = contentView.findViewById(R.id.submit_btn);
        titleName.setText(getString(R.string.PF_ChangeFeedPlan_PgName));
        RelativeLayout closeBtn = contentView.findViewById(R.id.close_btn);
        LinearLayout selectReplayTime = contentView.findViewById(R.id.select_replay_time);
        TextView replay_time = contentView.findViewById(R.id.replay_time);
        TimePicker picker = contentView.findViewById(R.id.time_picker);
        TextView feedSize = contentView.findViewById(R.id.feed_size);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);

        Map<String, Object> map = ModelUtils.VFMealPlan(list.get(position).getBody());
        // enableStatus is fixed when the dialog opens; nothing in the dialog changes it.
        int enableStatus = (int) map.get("enableStatus");
        weekEnable = (String) map.get("weekEnable");
        selectTime = (String) map.get("time");
        num = (int) map.get("num");

        picker.setIs24HourView(true); // 设置24小时制
        // An empty time leaves the picker at its own default, and selectTime stays empty until the
        // user moves the picker.
        if (!selectTime.equals("")) {
            picker.setHour(Integer.parseInt(selectTime.split(":")[0]));
            picker.setMinute(Integer.parseInt(selectTime.split(":")[1]));
        }
        replay_time.setText(ModelUtils.getVFReplayStr(mContext, weekEnable));

        // The ruler reports each selection back through onValueSelected, which updates num.
        RulerView.initRuler(mContext, recyclerView, snapHelper, feedSize, num, 1, 20, this);

        picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Zero-padded, so 7:05 gives "07:05", the same HH:mm form read from the parsed
                // plan.
                selectTime = String.format("%02d:%02d", hourOfDay, minute);
            }
        });

        selectReplayTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog's choice arrives in onWeekEnableChanged, which rewrites weekEnable
                // with its leading flag.
                CommonDialog.showVFRepetitiveCycleSelectionDialog(mContext, replay_time, weekEnable, DeviceVFFeederMealPlanListActivity.this);
            }
        });

        // 关闭按钮监听事件
        closeBtn.setOnClickListener(v -> {
            dialog.cancel();
        });

        // 取消按钮监听事件
        cancelBtn.setOnClickListener(v -> {
            dialog.cancel();
        });
        // 提交按钮监听事件
        submitBtn.setOnClickListener(v -> {
            // 新创建喂食计划数据
            String mealPlan = ModelUtils.createVFMealPlan(enableStatus, weekEnable, selectTime, num);
            // ModelUtils.isExistVFPlan also receives position and the current list; when it
            // reports a clash, the dialog stays open and nothing is sent.
            if (ModelUtils.isExistVFPlan(mealPlan, weekEnable, list, position)) {
                CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SameTime), Gravity.CENTER, 0, 0, 0);
                return;
            }

            // Sends the edit; the dialog closes without waiting for the device's reply.
            processingData(position, enableStatus, weekEnable, selectTime, num);

            Log.i("TAG", "showUpdateDialog: position:" + position);
            Log.i("TAG", "showUpdateDialog: enableStatus:" + enableStatus);
            Log.i("TAG", "showUpdateDialog: weekEnable:" + weekEnable);
            Log.i("TAG", "showUpdateDialog: selectTime:" + selectTime);
            Log.i("TAG", "showUpdateDialog: num:" + num);

            dialog.cancel();
        });

        CommonDialog.setWindow(dialog, Gravity.BOTTOM);

        // 显示对话框
        dialog.show();
    }

    /**
     * Replaces the raw entry that matches the old body at position with a newly built plan string,
     * then sends the whole list unless the open-all loop is batching. Every entry equal to the old
     * body is replaced, so duplicate strings all change together; if none matches, the list sent
     * is unchanged.
     */
    private void processingData(int position, int enableStatus, String weekEnable, String selectTime, int num) {
        String body = list.get(position).getBody();

        // 处理新喂食计划
        String mealPlan = ModelUtils.createVFMealPlan(enableStatus, weekEnable, selectTime, num);

        // In mode 0 the new plan is also handed to ModelUtils.updateFeederMealPlan.
        if (status == 0) {
            ModelUtils.updateFeederMealPlan(mealPlan);
        }

        Log.e("处理喂食计划操作", "4");
        for (int index = 0; index < MealPlanList.size(); index++) {
            if (MealPlanList.get(index).equals(body)) {
                MealPlanList.set(index, mealPlan);
            }
        }

        if (!isRunningChangeAll) {
            createMealPlan();
        }
    }

    /**
     * Writes the whole plan array with a PUT as the MealPlan property of the customDomain domain
     * in the global resource category, at localIndex 0.
     */
    private void SetMealPlan(String bodyString) {
        Map<String, Object> header = new HashMap<String, Object>();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());
        header.put("localIndex", 0);
        header.put("resourceCategory", "global");
        header.put("domainIdentifier", "customDomain");
        header.put("propIdentifier", "MealPlan");
        String headersStr = ParseJsonUtils.getHeadersStr(header);
        devicesControl(Contacts.deviceOtapProp, "PUT", headersStr, bodyString, "MealPlan");
    }

    /**
     * Uses the same headers as SetMealPlan but sends a GET with an empty body; the GET branch of
     * devicesControl handles the reply.
     */
    private void GetMealPlan() {
        Map<String, Object> header = new HashMap<String, Object>();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());
        header.put("localIndex", 0);
        header.put("resourceCategory", "global");
        header.put("domainIdentifier", "customDomain");
        header.put("propIdentifier", "MealPlan");
        String headersStr = ParseJsonUtils.getHeadersStr(header);

        String bodyStr = "";
        Map<String, Object> body = new HashMap<String, Object>();

        devicesControl(Contacts.deviceOtapProp, "GET", headersStr, bodyStr, "MealPlan");
    }

    /**
     * Wraps the target url, method, headers and body into one request through
     * ApiClient.createParam and sends it with apiService.devicesControl. The work runs on the io
     * scheduler and results come back on the main thread, so the handlers can touch views; method
     * and propIdentifier pick the branch that reads the reply.
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("url", url);
        paramsMap.put("method", method);
        paramsMap.put("headers", headers);
        paramsMap.put("body", body);

        Map<String, Object> requestBody = ApiClient.createParam(paramsMap);
        apiService.devicesControl(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Map<String, Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Map<String, Object> response) {
                // An exception from a missing key or a wrong type in the reply is caught and
                // printed, and the screen is left as it was.
                try {
                    Log.e("ApiService", "Posts: --------------" + new Gson().toJson(response));
                    Log.e("ApiService", "method: " + method);
                    Log.e("ApiService", "headers: " + headers);
                    Log.e("ApiService", "body: " + body);

                    // The device's own payload sits under data, with the plan array or the meta
                    // block inside it.
                    Map realResponse = (Map) response.get("data");

                    switch (method) {
                        case "GET":

                            switch (propIdentifier) {
                                case "MealPlan":
                                    // A missing array yields an empty list, which leads to the
                                    // no-data view.
                                    MealPlanList = new ArrayList<String>();
                                    if (realResponse.get("data") == null) {
                                        MealPlanList = new ArrayList<String>();
                                    } else {
                                        // The returned array itself becomes MealPlanList, trimmed
                                        // in place, and later edits modify it.
                                        MealPlanList = (List<String>) realResponse.get("data");
                                        // 去掉空的计划条目
                                        MealPlanList.removeIf(item -> item == null || item.isEmpty());
                                    }

                                    // Both lists now come from the same strings, so every body in
                                    // list matches an entry in MealPlanList again.
                                    list = ModelUtils.createVFPlanList(MealPlanList);
                                    changeListView();
                                    break;
                            }

                            break;

                        case "PUT":

                            Map meta = (Map) realResponse.get("meta");

                            switch (propIdentifier) {
                                case "MealPlan":
                                    // Numeric values in the parsed map can arrive as Double; each
                                    // one is turned into an Integer so the (int) cast of code
                                    // below succeeds.
                                    for (Map.Entry s : (Set<Map.Entry>) meta.entrySet()) {
                                        if (s.getValue() instanceof Double) { // 判断是否是 Double 类型的数据
                                            meta.put(s.getKey(), ((Double) s.getValue()).intValue());
                                        }
                                    }

                                    int code = (int) meta.get("code");
                                    String message = (String) meta.get("message");

                                    // Any code other than 200 shows the device's message and keeps
                                    // the current list; on 200 the plans are fetched again.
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
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged; the list is not reloaded.
                Log.e("ApiService", "Error: " + e.getMessage());

            }
        });
    }

    @Override
    public void changeSwitch(int index, int enableStatus) {

        Map<String, Object> map = ModelUtils.VFMealPlan(list.get(index).getBody());
        String weekEnable = (String) map.get("weekEnable");
        String time = (String) map.get("time"); // 00:00
        int num = (int) map.get("num");

        processingData(index, enableStatus, weekEnable, time, num);
        mAdapter.setClickChange(false);
        isClickChange = false;
    }

    /**
     * Serialises MealPlanList as a JSON array and sends it with a PUT. An empty list goes out as a
     * one-element array holding an empty string rather than as an empty array, and the GET handler
     * drops that entry again.
     */
    private void createMealPlan() {
        if (MealPlanList.isEmpty()) {
            MealPlanList.add("");
        }

        JSONArray jsonArray = new JSONArray(MealPlanList);
        String MealPlanArrayString = jsonArray.toString(); // Convert JSONArray to String
        Log.e("处理喂食计划操作", MealPlanArrayString);

        SetMealPlan(MealPlanArrayString);
    }

    /**
     * Checks the open-all switch only when every plan's enableStatus is 1, so an empty list also
     * counts as all open, and then gives the list to the adapter. The setChecked call runs with
     * isClickChange false, so it does not start the bulk update.
     */
    private void isAllOpen() {

        boolean isAllOpen = false;
        int openNum = 0;
        for (int index = 0; index < list.size(); index++) {
            int enableStatus = (int) ModelUtils.VFMealPlan(list.get(index).getBody()).get("enableStatus");
            Log.e("处理喂食计划操作", "enableStatus-" + enableStatus);
            if (enableStatus == 1) {
                openNum++;
            }
        }

        // With three plans of which two are enabled, openNum is 2 against a size of 3, so the
        // switch ends up unchecked.
        isAllOpen = openNum == list.size() ? true : false;

        isOpenAll = isAllOpen;
        mOpenAll.setChecked(isOpenAll);

        mAdapter.setList(list);
    }


    /**
     * Shows either the plan view or the no-data view depending on the list size, then syncs the
     * switch and the adapter.
     */
    private void changeListView() {
        if (list.size() == 0) {
            mPlanView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mPlanView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
        }

        isAllOpen();
    }

    @Override
    public void onWeekEnableChanged(String weekEnable) {
        if (weekEnable.equals("0000000")) {
            //一次
            DayOfWeek dayOfWeek = LocalDate.now().getDayOfWeek();
            //返回的时一周中的某一天。
            int day = dayOfWeek.getValue() - 1;
            StringBuilder builder = new StringBuilder("0000000");
            builder.setCharAt(6 - day, '1');
            this.weekEnable = "1" + builder.toString();
        } else {//重复本周期
            this.weekEnable = "0" + weekEnable;
        }
    }

    @Override
    public void onValueSelected(int value) {
        this.num = value;
    }

    @Override
    public void onDelete(int position) {
        MealPlanList.remove(list.get(position).getBody());
        createMealPlan();

        CustomToast.showCustomToast(mContext, getString(R.string.common_text_deleteSuccess), Gravity.CENTER, 0, 0, 0);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_feeder_meal_plan_list;
    }

}
