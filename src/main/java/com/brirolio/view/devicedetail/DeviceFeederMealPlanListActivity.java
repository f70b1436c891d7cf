/*
 * Lists a pet feeder's meal plans and lets the user add, edit, switch on or off and delete them.
 * The list draws on two stores. Repeating plans are a JSON array of body strings in a device
 * property, read and written through devicesControl. One-time plans are separate custom records
 * with ids, handled by the devicesControlCustom methods. A load runs GetMealPlan, whose GET reply
 * fills MealPlanList and then calls devicesControlCustom, which merges both stores into list and
 * passes it to changeListView and isAllOpen. Edits go through processingData, and successful
 * writes reload by calling GetMealPlan again.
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
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.PlanListModel;
import com.brirolio.model.devicesControlCustomListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.device.MealPlanListAdapter;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.RulerView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's switch callback and the dialog and ruler listeners, so row toggles,
 * repeat-cycle picks, portion picks and delete confirmations all come back to this activity.
 */
public class DeviceFeederMealPlanListActivity extends BaseActivity implements MealPlanListAdapter.OperCallBack, CommonDialog.OnWeekEnableChangeListener, RulerView.OnValueSelectedListener, CommonDialog.DeleteDialogListener {
    private Context mContext = this;
    @BindView(R.id.open_all)
    Switch mOpenAll;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;
    @BindView(R.id.plan_view)
    RelativeLayout mPlanView;
    @BindView(R.id.no_data_view)
    LinearLayout mNoDataView;
    @BindView(R.id.center_text)
    TextView mCenterText;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Replaced in initData by the serialized intent extra. Its serial goes into every request and
     * sets the plan limit.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    private MealPlanListAdapter mAdapter;
    /**
     * Rows shown by the adapter, rebuilt by ModelUtils.createPlanList from both stores. Positions
     * from adapter callbacks index into this list, and a row's id tells a custom record (non-zero)
     * from a repeating plan.
     */
    private List<PlanListModel> list = new ArrayList<>();
    /**
     * Body strings of the repeating plans as last read from the device. processingData and
     * onDelete edit this list in place and createMealPlan PUTs it back whole, so it must match the
     * device before any edit.
     */
    private List<String> MealPlanList = new ArrayList<>();
    /**
     * Mirrors the master switch: isAllOpen sets it from the rows, and a user toggle sets it before
     * the bulk update.
     */
    private boolean isOpenAll = true;
    /**
     * True only while a real touch on the master switch is being handled, so the checked listener
     * can tell a user toggle from the setChecked call in isAllOpen.
     */
    private boolean isClickChange = false;
    /**
     * Set during the bulk loop so processingData holds back its per-row PUT, leaving one
     * createMealPlan call to send the whole array afterwards.
     */
    private boolean isRunningChangeAll = false;
    /**
     * Passed to RulerView.initRuler each time the edit dialog opens.
     */
    private LinearSnapHelper snapHelper = new LinearSnapHelper();
    /**
     * Edit state of the open dialog. showUpdateDialog seeds weekEnable, selectTime and num from
     * the chosen row, and the time picker, onWeekEnableChanged and onValueSelected overwrite them
     * before submit reads them.
     */
    private String weekEnable = "";
    private String selectTime = "";
    private int num = 0;
    /**
     * Intent extra, 0 by default. When it is 0, processingData also hands the new body to
     * ModelUtils.updateFeederMealPlan. It also selects the long-press delete message and is
     * forwarded to the add screen.
     */
    private int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on every resume. It binds the views, builds a new adapter over the current list and
     * wires the master switch and the row listeners.
     */
    private void initUI() {
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.initialSetup_title_feedingPlan));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new MealPlanListAdapter(R.layout.item_meal_plan_view, list);
        mAdapter.setOperCallBack(this);
        mRecyclerView.setAdapter(mAdapter);
        // Debounces the master switch. A release within 1000 ms of the last accepted release is
        // consumed, so the switch does not flip and no bulk update starts. For example, with
        // releases at 0 ms and 600 ms, only the first one acts.
        mOpenAll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (System.currentTimeMillis() - lastToggleTime < 1000) {
                        isClickChange = false;
                        return true;
                    }
                    // Only accepted releases move the window, so rapid taps are measured against
                    // the last accepted release, not against each other.
                    lastToggleTime = System.currentTimeMillis();
                }
                // Every other event, including the initial press, marks the coming checked change
                // as user-made.
                isClickChange = true;
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // The reset is posted twice so it runs after the click the switch queues on
                    // release, letting onCheckedChanged still see the flag; a cancelled gesture is
                    // cleared the same way.
                    v.post(() -> v.post(() -> isClickChange = false));
                }
                return false;
            }
        });
        mOpenAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked calls from isAllOpen normally arrive with the flag false and are
                // ignored here.
                if (isClickChange) {
                    isOpenAll = isChecked;
                    isClickChange = false;
                    mAdapter.setClickChange(false);
                    isRunningChangeAll = true;
                    // Rewrites every row with the new enable flag. Rows that are one-time plans
                    // still send their own custom-record requests from inside processingData.
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> MealPlan = ModelUtils.MealPlan(list.get(i).getBody());
                        String weekEnable = (String) MealPlan.get("weekEnable");
                        String tempTime = (String) MealPlan.get("time");
                        // Drops the colon from the stored time, so "07:30" becomes "0730".
                        // addNoRepeat restores the colon for one-time plans.
                        String time = tempTime.split(":")[0] + tempTime.split(":")[1];
                        int num = (int) MealPlan.get("num");
                        processingData(i, isOpenAll ? 1 : 0, weekEnable, time, num);
                    }
                    isRunningChangeAll = false;
                    // One PUT then sends the whole repeating array built up in MealPlanList during
                    // the loop.
                    createMealPlan();
                }
            }
        });
        itemClick();
    }

    /**
     * Only the repeating plans are requested here; the custom records follow from the GET reply.
     */
    private void initApi() {
        GetMealPlan();
    }

    @Override
    protected void initData() {
        // Read again on every resume. The serial on this object is used by every request that
        // follows.
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
        status = getIntent().getIntExtra("status", 0);
    }

    private void itemClick() {
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // A tap on the row body opens the edit dialog for that position.
                if (id == R.id.content_view) {
                    showUpdateDialog(position);
                } else if (id == R.id.no_set_btn) {
                    // The notice dialog only informs; its confirm handler does nothing.
                    CommonDialog.showCommonConfirmOneDialog(mContext,
                            getString(R.string.personCenter_title_remind),
                            getString(R.string.petFeeder_text_mealPlanNotice),
                            new CommonDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                }
                            }
                    );
                }
            }
        });
        mAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.content_view) {
                    // A long press only opens the delete dialog. Its confirm comes back through
                    // onDelete with the same position, and status decides which message text is
                    // shown.
                    if (status == 0) {
                        CommonDialog.showDeleteDialog(mContext, position, getString(R.string.common_button_cancel), getString(R.string.common_button_confirm), getString(R.string.petFeeder_text_deleteFeedingPlan),getString(R.string.petFeeder_text_mealPlanNotice),DeviceFeederMealPlanListActivity.this);
                    } else {
                        CommonDialog.showDeleteDialog(mContext, position, getString(R.string.common_button_cancel), getString(R.string.common_button_confirm), getString(R.string.petFeeder_text_deleteFeedingPlan),getString(R.string.petFeeder_text_isDeleteFeedingPlan),DeviceFeederMealPlanListActivity.this);
                    }
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        // All setup runs here instead of in onCreate, so coming back from the add screen reloads
        // the plans from the device.
        initData();
        initUI();
        initApi();
        super.onResume();
    }

    @OnClick({R.id.left_botton, R.id.submit_btn})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.submit_btn:
                // Serials containing either substring allow up to 10 plans, all others 8.
                // changeListView hides this button at the same limits, so the two checks must stay
                // in step.
                if (device_model.getDeviceSerial().contains("9015601") || device_model.getDeviceSerial().contains("9015650")) {
                    if (list.size() >= 10) {
                        CustomToast.showCustomToast(mContext, getString(R.string.common_toast_addPlanMaxNum_Eighteen), Gravity.CENTER, 0, 0, 0);
                        return;
                    }
                } else {
                    if (list.size() >= 8) {
                        CustomToast.showCustomToast(mContext, getString(R.string.common_toast_addPlanMaxNum), Gravity.CENTER, 0, 0, 0);
                        return;
                    }
                }
                // The new plan is created on the add screen; this list reloads in onResume when
                // the user returns.
                Intent intent = new Intent(mContext, DeviceFeederMealPlanActivity.class);
                intent.putExtra("deviceSerial",device_model.getDeviceSerial());
                intent.putExtra("status",status);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a bottom sheet to edit one row's time, repeat cycle and portion, seeding the shared
     * edit fields from that row's body.
     */
    private void showUpdateDialog(int position) {
        Dialog dialog = new Dialog(mContext, R.style.BottomDialog);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_meal_plan_view, null);

        dialog.setContentView(mView);

        TextView title_name = (TextView) mView.findViewById(R.id.title_name);
        TextView cancel_btn = (TextView) mView.findViewById(R.id.cancel_btn);
        TextView submit_btn = (TextView) mView.findViewById(R.id.submit_btn);
        title_name.setText(getString(R.string.PF_ChangeFeedPlan_PgName));

        RelativeLayout close_btn = (RelativeLayout) mView.findViewById(R.id.close_btn);
        LinearLayout select_replay_time = (LinearLayout) mView.findViewById(R.id.select_replay_time);
        TextView replay_time = (TextView) mView.findViewById(R.id.replay_time);
        TimePicker time_picker = (TimePicker) mView.findViewById(R.id.time_picker);
        TextView feed_size = (TextView) mView.findViewById(R.id.feed_size);
        RecyclerView recycler_view = (RecyclerView) mView.findViewById(R.id.recycler_view);

        Map<String, Object> MealPlan = ModelUtils.MealPlan(list.get(position).getBody());
        // enableStatus is taken from the row as it is; the dialog offers no way to change it.
        int enableStatus = (int) MealPlan.get("enableStatus");
        weekEnable = (String) MealPlan.get("weekEnable");
        selectTime = (String) MealPlan.get("time");
        num = (int) MealPlan.get("num");


        time_picker.setIs24HourView(true);
        // An empty time leaves the picker at its default. "08:05" sets hour 8 and minute 5.
        if (!selectTime.equals("")) {
            time_picker.setHour(Integer.parseInt(selectTime.split(":")[0]));
            time_picker.setMinute(Integer.parseInt(selectTime.split(":")[1]));
        }

        replay_time.setText(ModelUtils.getReplayStr(mContext, weekEnable));
        // The ruler reports picks through onValueSelected, which overwrites num.
        RulerView.initRuler(mContext, recycler_view, snapHelper, feed_size, num, 1, 20, this);

        time_picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Keeps the stored "HH:mm" form, so hour 7 and minute 5 give "07:05". If the
                // picker is never touched, selectTime keeps the row's original time.
                selectTime = String.format("%02d:%02d", hourOfDay, minute);
            }
        });
        select_replay_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cycle dialog updates replay_time and reports the new value through
                // onWeekEnableChanged.
                CommonDialog.showRepetitiveCycleSelectionDialog(mContext, replay_time, weekEnable, DeviceFeederMealPlanListActivity.this);
            }
        });
        close_btn.setOnClickListener(view -> dialog.cancel());
        cancel_btn.setOnClickListener(view -> dialog.cancel());
        submit_btn.setOnClickListener(view -> {
            // The candidate body is checked against the other rows with ModelUtils.isExistPlan. A
            // clash shows the same-time toast and keeps the dialog open for another try.
            if (ModelUtils.isExistPlan(ModelUtils.createMealPlan(enableStatus, weekEnable, selectTime, num, device_model.getDeviceSerial()), weekEnable, list, 0, position)) {
                CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SameTime), Gravity.CENTER, 0, 0, 0);
                return;
            }
            // The dialog closes at once, but the list changes only after the write and the reload
            // finish.
            processingData(position, enableStatus, weekEnable, selectTime, num);
            dialog.cancel();
        });
        CommonDialog.setWindow(dialog, Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * PUTs the full repeating-plan array given as body. The headers address the MealPlan property
     * of the feeder resource at local index 0.
     */
    private void SetMealPlan(String body) {
        Map<String, Object> mHeaders = new HashMap<String, Object>();
        mHeaders.put("Content-Type", "application/json");
        mHeaders.put("deviceSerial", device_model.getDeviceSerial());
        mHeaders.put("localIndex", 0);
        mHeaders.put("resourceCategory", "PetFeederRes");
        mHeaders.put("domainIdentifier", "global");
        mHeaders.put("propIdentifier", "MealPlan");

        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(mHeaders), body, "MealPlan");
    }

    /**
     * Uses the same headers as SetMealPlan but sends a GET with an empty parameter map as the
     * body.
     */
    private void GetMealPlan() {
        Map<String, Object> mHeaders = new HashMap<String, Object>();
        mHeaders.put("Content-Type", "application/json");
        mHeaders.put("deviceSerial", device_model.getDeviceSerial());
        mHeaders.put("localIndex", 0);
        mHeaders.put("resourceCategory", "PetFeederRes");
        mHeaders.put("domainIdentifier", "global");
        mHeaders.put("propIdentifier", "MealPlan");

        Map<String, Object> bodyParams = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(mHeaders), ParseJsonUtils.getParamStr(bodyParams), "MealPlan");
    }

    /**
     * Sends one proxied device request and branches on method and attribute; MealPlan is the only
     * attribute handled. Work runs on the io scheduler and the result on the main thread, so the
     * fields it touches change only on the UI thread.
     */
    private void devicesControl(String url, String method, String headers, String body, String attribute) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("method", method);
        map.put("headers", headers);
        map.put("body", body);

        Map<String, Object> param = ApiClient.createParam(map);
        apiService.devicesControl(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull Map<String, Object> response) {
                        try {
                            Log.e("ApiService", "Posts: " + new Gson().toJson(response));
                            Log.e("ApiService", "method: " + method);
                            Log.e("ApiService", "headers: " + headers);
                            Log.e("ApiService", "body: " + body);
                            // A missing key or an unexpected type throws inside this try and is
                            // only printed, which leaves the screen as it was.
                            Map data = (Map) response.get("data");
                            switch (method) {
                                case "PUT":
                                    Map meta = (Map) data.get("meta");
                                    switch (attribute) {
                                        case "MealPlan":
                                            // Numbers in the parsed map arrive as Double, so they
                                            // are turned into Integer first. For example, 200.0
                                            // becomes 200; without this the int cast below would
                                            // fail.
                                            for (Map.Entry<String, Object> entry : ((Set<Map.Entry<String, Object>>) meta.entrySet())) {
                                                if (entry.getValue() instanceof Double) {
                                                    meta.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                }
                                            }
                                            int code = (int) meta.get("code");
                                            String message = (String) meta.get("message");
                                            if (code != 200) {
                                                CustomToast.showCustomToast(mContext, message, Gravity.CENTER, 0, 0, 0);
                                            } else {
                                                // A successful PUT clears the touch flags and
                                                // reloads, so the list reflects what the device now
                                                // holds.
                                                isClickChange = false;
                                                mAdapter.setClickChange(false);
                                                GetMealPlan();
                                            }
                                            break;
                                    }
                                    break;
                                case "GET":
                                    switch (attribute) {
                                        case "MealPlan":
                                            // A null data field means there are no repeating
                                            // plans. Otherwise blank entries are dropped,
                                            // including the single "" that createMealPlan sends
                                            // for an empty array.
                                            MealPlanList = new ArrayList<>();
                                            if (data.get("data") == null) {
                                                MealPlanList = new ArrayList<>();
                                            } else {
                                                MealPlanList = (List<String>) data.get("data");
                                                MealPlanList.removeIf(s -> s == null || s.isEmpty());
                                            }
                                            // Custom records are fetched only after MealPlanList
                                            // is filled, because createPlanList merges the two.
                                            devicesControlCustom();
                                            break;
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Fetches the one-time plan records for this device and rebuilds the rows from them together
     * with MealPlanList.
     */
    private void devicesControlCustom() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("attribute", "MealPlan");
        map.put("domainId", "global");

        Map<String, Object> param = ApiClient.createParam(map);
        apiService.devicesControlCustom(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<devicesControlCustomListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull devicesControlCustomListModel devicesControlCustomListModel) {
                        // Only the code "200" rebuilds list and the view; any other code leaves
                        // both unchanged.
                        if (devicesControlCustomListModel.getCode().equals("200")) {
                            list = ModelUtils.createPlanList(MealPlanList, devicesControlCustomListModel.getData().getList());
                            changeListView();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the view is redrawn from the existing list.
                        changeListView();
                    }
                });
    }

    /**
     * Creates a one-time plan record with enable fixed to 1. The body is the JSON built by
     * addNoRepeat.
     */
    private void devicesControlCustomAdd(String body) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("enable", 1);
        map.put("attribute", "MealPlan");
        map.put("domainId", "global");
        map.put("body", body);

        Map<String, Object> param = ApiClient.createParam(map);
        apiService.devicesControlCustomAdd(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel devicesControlCustomListModel) {
                        Log.e("处理喂食计划操作", "新增不重复查询");
                        // Reloads on success; a failure is silent and leaves the list as it was.
                        GetMealPlan();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    /**
     * Here status is the row's enable flag, not the activity field of the same name.
     */
    private void devicesControlCustomUpdate(int id, String body, int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("enable", status);
        map.put("attribute", "MealPlan");
        map.put("domainId", "global");
        map.put("body", body);

        Map<String, Object> param = ApiClient.createParam(map);
        apiService.devicesControlCustomUpdate(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                        Log.e("处理喂食计划操作", "修改不重复查询");
                        if (!isRunningChangeAll) {
                            GetMealPlan();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                        // A failed update still reloads, which brings the rows back to the
                        // device's state.
                        GetMealPlan();
                    }
                });
    }

    /**
     * Deletes one custom record by id. It is used by onDelete and by processingData when a
     * one-time plan becomes a repeating one.
     */
    private void devicesControlCustomDel(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        Map<String, Object> param = ApiClient.createParam(map);
        apiService.devicesControlCustomDel(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel devicesControlCustomAddModel) {
                        Log.e("处理喂食计划操作", "删除不重复查询");
                        // Only deletes started from onDelete show this toast. A delete issued by
                        // processingData leaves the flag false and stays silent.
                        if (isDeleteToastPending) {
                            isDeleteToastPending = false;
                            CustomToast.showCustomToast(mContext, getString(R.string.common_text_deleteSuccess), Gravity.CENTER, 0, 0, 0);
                        }
                        GetMealPlan();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                        // The flag is also cleared on failure, so a later delete from
                        // processingData cannot show a stale toast.
                        isDeleteToastPending = false;
                        GetMealPlan();
                    }
                });
    }

    @Override
    public void changeSwitch(int position, int status) {
        Map<String, Object> MealPlan = ModelUtils.MealPlan(list.get(position).getBody());
        processingData(position, status, (String) MealPlan.get("weekEnable"), (String) MealPlan.get("time"), (int) MealPlan.get("num"));
        mAdapter.setClickChange(false);
        isClickChange = false;
    }

    /**
     * Applies one edited plan; sw is the enable flag, and time arrives as "HH:mm" or "HHmm". It
     * picks one of four paths by comparing the row's old cycle with the new one. Repeating plans
     * are changed in MealPlanList and PUT by createMealPlan unless a bulk run is in progress, and
     * one-time plans go to the custom-record calls.
     */
    private void processingData(int position, int sw, String mweekEnable, String time, int num) {
        String oldBody = list.get(position).getBody();
        Map<String, Object> MealPlan = ModelUtils.MealPlan(oldBody);
        String oldWeekEnable = (String) MealPlan.get("weekEnable");
        // id is the row's custom-record id; onDelete treats 0 as a repeating plan.
        int id = list.get(position).getId();

        String mealPlan = ModelUtils.createMealPlan(sw, mweekEnable, time, num, device_model.getDeviceSerial());
        if (status == 0) {
            ModelUtils.updateFeederMealPlan(mealPlan);
        }
        if (oldWeekEnable.equals("00000000")) {
            if (mweekEnable.equals("00000000") || mweekEnable.equals("0000000")) {
                Log.e("处理喂食计划操作", "1");
                //重复周期更改前为（不重复）&更改后也为（不重复）时，修改或新增不重复计划
                addNoRepeat(id, time, num, sw);
            } else {
                Log.e("处理喂食计划操作", "2");
                //重复周期更改前为（不重复）&更改后为（每周）时，删除不重复计划并加入每周计划列表
                devicesControlCustomDel(id);
                // The body is appended, so the newly repeating plan ends up last in the array.
                MealPlanList.add(mealPlan);
                if (!isRunningChangeAll) {
                    createMealPlan();
                }
            }
        } else {
            if (mweekEnable.equals("00000000") || mweekEnable.equals("0000000")) {
                Log.e("处理喂食计划操作", "3");
                //重复周期更改前为（每周）&更改后为（不重复）时，从每周计划列表移除并新增不重复计划
                MealPlanList.remove(oldBody);
                if (!isRunningChangeAll) {
                    createMealPlan();
                }
                // Passing 0 makes addNoRepeat create a new record instead of updating one.
                addNoRepeat(0, time, num, sw);
            } else {
                Log.e("处理喂食计划操作", "4");
                //重复周期更改前为（每周）&更改后也为（每周）时，替换每周计划列表中的旧数据
                for (int i = 0; i < MealPlanList.size(); i++) {
                    // Every entry equal to the old body is replaced, so duplicate bodies all
                    // change together.
                    if (MealPlanList.get(i).equals(oldBody)) {
                        MealPlanList.set(i, mealPlan);
                    }
                }
                if (!isRunningChangeAll) {
                    createMealPlan();
                }
            }
        }
    }

    /**
     * Serializes MealPlanList as a JSON array of strings and PUTs it through SetMealPlan.
     */
    private void createMealPlan() {
        //列表为空时手动添加空字符串再提交
        if (MealPlanList.size() == 0) {
            MealPlanList.add("");
        }
        JSONArray jsonArray;
        // Each entry is already a body string, so the result is an array of strings; an empty list
        // gives [""].
        jsonArray = new JSONArray(MealPlanList);
        String result = jsonArray.toString();
        Log.e("处理喂食计划操作", result);
        SetMealPlan(result);
    }

    /**
     * Builds the one-time plan body with the keys date and num. An id of 0 creates a record; any
     * other id updates that record, with status sent as its enable flag.
     */
    private void addNoRepeat(int id, String time, int num, int status) {
        try {
            // Only a bare four-digit time gets a colon: "0730" becomes "07:30", while "07:30"
            // passes through unchanged.
            if (time.length() == 4 && time.matches("\\d{4}")) {
                time = time.substring(0, 2) + ":" + time.substring(2);
            }
            JSONObject info = new JSONObject();
            info.put("date", time);
            info.put("num", num);
            String body = info.toString();
            if (id == 0) {
                devicesControlCustomAdd(body);
            } else {
                devicesControlCustomUpdate(id, body, status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Syncs the master switch from the rows: it is checked only when every row has enableStatus 1.
     * An empty list gives 0 == 0 and shows the switch checked; three rows with two enabled show it
     * unchecked.
     */
    private void isAllOpen() {
        int open = 0;
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> MealPlan = ModelUtils.MealPlan(list.get(i).getBody());
            int enableStatus = (int) MealPlan.get("enableStatus");
            Log.e("处理喂食计划操作", "enableStatus-" + enableStatus);
            if (enableStatus == 1) {
                open++;
            }
        }
        boolean isOpen = list.size() == open ? true : false;
        isOpenAll = isOpen;
        // The checked listener ignores this call unless a touch on the switch has set
        // isClickChange.
        mOpenAll.setChecked(isOpen);
        // list may be a new object after a reload, so it is passed to the adapter here.
        mAdapter.setList(list);
    }

    /**
     * Shows the empty view when there are no rows. Otherwise it shows the plans and hides the add
     * button once the serial's limit is reached, then syncs the master switch.
     */
    private void changeListView() {
        if (list.size() == 0) {
            mPlanView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mPlanView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
            if (device_model.getDeviceSerial().contains("9015601") || device_model.getDeviceSerial().contains("9015650")) {
                mSubmitBtn.setVisibility(list.size() >= 10 ? View.GONE : View.VISIBLE);
            } else {
                mSubmitBtn.setVisibility(list.size() >= 8 ? View.GONE : View.VISIBLE);
            }
        }
        isAllOpen();
    }

    @Override
    public void onWeekEnableChanged(String tempWeekEnable) {
        weekEnable = tempWeekEnable;
    }

    @Override
    public void onValueSelected(int value) {
        num = value;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_feeder_meal_plan_list;
    }

    /**
     * Time of the last accepted release on the master switch, used by its 1000 ms debounce.
     */
    private long lastToggleTime = 0;

    /**
     * Set while a user-requested delete of a custom record is in flight.
     */
    private boolean isDeleteToastPending = false;

    @Override
    public void onDelete(int position) {
        // A non-zero id is a custom record and is deleted by id. Otherwise the body is removed
        // from the weekly list and the whole array is PUT again.
        // For a weekly plan the toast shows as soon as the request starts. For a custom record it
        // shows once the delete succeeds.
        if (list.get(position).getId() != 0) {
            isDeleteToastPending = true;
            devicesControlCustomDel(list.get(position).getId());
        } else {
            // Only the first body equal to the row's body is removed.
            MealPlanList.remove(list.get(position).getBody());
            createMealPlan();
            CustomToast.showCustomToast(mContext, getString(R.string.common_text_deleteSuccess), Gravity.CENTER, 0, 0, 0);
        }
    }
}
