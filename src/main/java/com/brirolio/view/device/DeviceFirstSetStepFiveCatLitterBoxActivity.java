/*
 * Runs step five of a seven-step first-time setup for a litter-box device, where the user lists,
 * edits, toggles and deletes cleaning plans. Plans come from two sources. The GET of the
 * ShovelPlan property fills ShovelPlanList with plan strings, then devicesControlCustom fetches
 * custom entries, and ModelUtils.createPlanList merges both into list for the adapter. Edits and
 * toggles go through processingData, which either rewrites the whole ShovelPlanList with a PUT or
 * calls the custom add, update or delete endpoint. Every successful write calls GetShovelPlan
 * again, which reruns that two-step fetch, so list is only ever replaced by a fresh merge. The
 * fields weekEnable and selectTime hold the working values of the open edit dialog.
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.StepIndicatorUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.PlanListModel;
import com.brirolio.model.devicesControlCustomListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own adapter toggle callback (changeSwitch), week-selection listener
 * (onWeekEnableChanged) and delete-confirmation listener (onDelete).
 */
public class DeviceFirstSetStepFiveCatLitterBoxActivity extends BaseActivity implements ShovelPlanListAdapter.OperCallBack, CommonDialog.OnWeekEnableChangeListener, CommonDialog.DeleteDialogListener {

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_data_view)
    LinearLayout mNoDataView;
    @BindView(R.id.add_btn)
    TextView mAddBtn;
    private ShovelPlanListAdapter mAdapter;
    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;

    /**
     * Refers to the activity itself, so the adapter, dialogs and toasts are tied to this screen.
     */
    private Context mContext = DeviceFirstSetStepFiveCatLitterBoxActivity.this;
    private ApiService apiService = ApiClient.getApiService();
    private String deviceSerial = "";
    /**
     * Rows on screen. Adapter positions index into it, and each successful custom-list fetch
     * replaces it entirely.
     */
    private List<PlanListModel> list = new ArrayList<>();
    /**
     * Raw plan strings of the ShovelPlan property. They are edited locally and then sent back
     * whole as a JSON array by createShovelPlan.
     */
    private List<String> ShovelPlanList = new ArrayList<>();
    /**
     * Week string of the plan being edited. It is set when the dialog opens and overwritten by
     * onWeekEnableChanged.
     */
    private String weekEnable = "";
    /**
     * Time of the plan being edited in "HH:mm" form. Both picker and listener write it.
     */
    private String selectTime = "";
    /**
     * Only subscriptions added here are cancelled in onDestroy: ShovelPlan GETs and the
     * custom-list fetch.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_fisrt_set_step_five_cat_litter_box;
    }

    @Override
    protected void initData() {
        deviceSerial = getIntent().getStringExtra("deviceSerial");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because deviceSerial goes into every request, and initUI must
        // precede initApi because the fetch callbacks use mAdapter.
        initData();
        initUI();
        initApi();
    }

    @Override
    protected void onDestroy() {
        // Disposes before the superclass teardown so no tracked callback touches views afterwards.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private void initUI() {

        ButterKnife.bind(this);

        mCenterText.setText(getText(R.string.addDevice_title_FirstTimeUseSettings));
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(getString(R.string.addDevice_button_skip));

        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        //  设置RecyclerView 布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // 设置适配器
        mAdapter = new ShovelPlanListAdapter(R.layout.item_shovel_plan_view, list);
        // Toggling a row's switch in the adapter lands in changeSwitch.
        mAdapter.setOperCallBack(DeviceFirstSetStepFiveCatLitterBoxActivity.this);
        mRecyclerView.setAdapter(mAdapter);

        // Seven steps in total, with this screen marked as the fifth.
        StepIndicatorUtils.setStepIndicator(mContext, mLayoutIndicator, 7, 5);

        itemClick();
    }

    private void initApi() {
        GetShovelPlan();
    }

    private void itemClick() {
        // A tap opens the edit dialog for that row, and a long press asks for confirmation before
        // onDelete receives the same position.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                showUpdateDialog(position);
            }
        });
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CommonDialog.showDeleteDialog(mContext, position, getString(R.string.common_button_cancel), getString(R.string.common_button_confirm), getString(R.string.catLitterBox_text_deleteCleanPlan), getString(R.string.catLitterBox_text_isDeleteCleanPlan), DeviceFirstSetStepFiveCatLitterBoxActivity.this);
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    @OnClick({R.id.add_btn, R.id.right_text, R.id.submit_btn, R.id.left_botton})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton://  返回
                finish();
                break;
            // Skip and submit both continue to step six with the same deviceSerial, and no pending
            // edit is sent here.
            case R.id.right_text://  跳过
            case R.id.submit_btn:
                Intent intent = new Intent(mContext, DeviceFirstSetStepSixCatLitterBoxActivity.class);
                intent.putExtra("deviceSerial", deviceSerial);
                startActivity(intent);
                break;
            case R.id.add_btn://  添加清理计划
                // Eight plans is the ceiling, the same limit changeListView uses to hide the add
                // button.
                if (list.size() >= 8) {
                    CustomToast.showCustomToast(mContext, getString(R.string.common_toast_addPlanMaxNum), Gravity.CENTER, 0, 0, 0);
                    return;
                }
                // New plans are created on step four, opened with toWhere "two". This screen
                // finishes so it is not left under that one.
                Intent intent2 = new Intent(mContext, DeviceFirstSetStepFourCatLitterBoxActivity.class);
                intent2.putExtra("deviceSerial", deviceSerial);
                intent2.putExtra("toWhere", "two");
                startActivity(intent2);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Edits one row in a bottom dialog. Picker and week changes only update the fields weekEnable
     * and selectTime, and nothing is sent until submit.
     */
    private void showUpdateDialog(int position) {
        //  构建veiw视图
        Dialog dialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_shovel_plan_view, null);
        dialog.setContentView(contentView);
        //  设置视图属性
        TextView titleName = contentView.findViewById(R.id.title_name);
        TextView submitBtn = contentView.findViewById(R.id.submit_btn);
        titleName.setText("修改清理计划");
        RelativeLayout closeBtn = contentView.findViewById(R.id.close_btn);
        LinearLayout selectReplayTimeLayout = contentView.findViewById(R.id.select_replay_time);
        TextView replay_time = contentView.findViewById(R.id.replay_time);
        TimePicker picker = contentView.findViewById(R.id.time_picker);

        // Splits the stored plan into enableStatus, weekEnable and time. The last two seed the
        // shared fields that the dialog listeners then change.
        Map<String, Object> planMap = ModelUtils.ShovelPlan(list.get(position).getBody());
        int enableStatus = (int) planMap.get("enableStatus");
        weekEnable =(String) planMap.get("weekEnable");
        selectTime = (String) planMap.get("time");
        //  展示时分组件
        picker.setIs24HourView(true);
        // Splits on ":", so "09:06" sets hour 9 and minute 6. An empty time leaves the picker at
        // its own default.
        if (!selectTime.equals("")) {
            picker.setHour(Integer.parseInt(selectTime.split(":")[0]));
            picker.setMinute(Integer.parseInt(selectTime.split(":")[1]));
        }
        //  展示星期信息
        replay_time.setText(ModelUtils.getReplayStr(mContext, weekEnable));
        //  添加监听
        picker.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            //  不足两位的补零 例如：09:06
            selectTime = String.format("%02d:%02d", hourOfDay, minute);
        });

        //  选取循环星期
        selectReplayTimeLayout.setOnClickListener(v -> {
            // Passing this routes the chosen week string back through onWeekEnableChanged into the
            // field weekEnable.
            CommonDialog.showRepetitiveCycleSelectionDialog(mContext, replay_time, weekEnable, this);
        });
        //  关闭弹框
        closeBtn.setOnClickListener(v -> {
            dialog.cancel();
        });
        //  提交
        submitBtn.setOnClickListener(v -> {
            /** 判断时间是否存在 true，提示已存在，false 可提交 */
            if (ModelUtils.isExistPlan(ModelUtils.createShovelPlan(enableStatus, weekEnable, selectTime), weekEnable, list, 1, position)){
                // Reached when isExistPlan reports a clash for the rebuilt plan. The dialog stays
                // open so another time can be picked.
                CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SameTime), Gravity.CENTER, 0, 0, 0);
                return;
            }
            /* 数据处理过程 */
            processingData(position, enableStatus, weekEnable,  selectTime);
            // The dialog closes as soon as the requests start. Their results arrive later through
            // GetShovelPlan or an error toast.
            dialog.cancel();
        });
        //  设置弹窗模式
        CommonDialog.setWindow(dialog, Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Chooses the storage path by week string. An all-zero old week (eight zeros) marks an entry
     * kept through the custom endpoints under an id, and any other old week marks a string kept in
     * ShovelPlanList. The new week, with both eight- and seven-zero forms treated alike, decides
     * where the edited plan goes. Moving between the two kinds removes the entry from one store
     * and adds it to the other.
     */
    private void processingData(int position, int enableStatus, String weekEnable, String selectTime) {
        // 记录原这条数据
        String plan = list.get(position).getBody();
        // 记录原这条数据的重复周期
        String planWeekFlag = (String)ModelUtils.ShovelPlan(plan).get("weekEnable");
        //  记录原这条数据的id
        int planId = list.get(position).getId();
        // 重新生产计划
        String newPlan = ModelUtils.createShovelPlan(enableStatus, weekEnable, selectTime);
        //  0000 0000(自定义执行一次)-> 任意重复周期(自定义的执行周期)
        if (planWeekFlag.equals("00000000")) {
            if (!weekEnable.equals("00000000") && !weekEnable.equals("0000000")) {
                // The delete and the PUT below run independently, and each success triggers its
                // own refetch.
                devicesControlCustomDel(planId);
                ShovelPlanList.add(newPlan);
                createShovelPlan();
            }
            //  0000 0000(自定义执行一次) -> 0000 0000(自定义执行一次)
            else {
                // Keeps the same id and updates that custom entry in place.
                addNoRepeat(planId, selectTime, enableStatus);
            }
        }
        //  任意重复周期(自定义的执行周期) -> 0000 0000(自定义执行一次)
        else {
            if (weekEnable.equals("00000000") || weekEnable.equals("0000000")) {
                // 从 ShowelPlanList 中删除原重复自定义的执行周期
                ShovelPlanList.remove(plan);
                // The PUT sends the list without the old string, then addNoRepeat with id 0
                // creates a new custom entry.
                createShovelPlan();
                addNoRepeat(0, selectTime, enableStatus);
            } else
            //  任意重复周期(自定义的执行周期) -> 任意重复周期(自定义的执行周期)
            {
                //  替换原有的(修改时间)
                for (int i = 0; i < ShovelPlanList.size(); i++) {
                    // Matches by whole string, so every identical copy of the old plan is
                    // replaced.
                    if (ShovelPlanList.get(i).equals(plan)) {
                        ShovelPlanList.set(i, newPlan);
                    }
                }
                createShovelPlan();
            }
        }
    }

    private void createShovelPlan() {
        /* 列表为空时放入一个空字符串，再将 ShovelPlanList 转为 JSON 数组下发 */
        if (ShovelPlanList.size() == 0) {
            // An empty list is sent as [""] instead of []. The GET handler strips empty strings,
            // so it comes back as an empty list.
            ShovelPlanList.add("");
        }
        // Serialises the strings as a JSON array, which becomes the PUT body.
        String jsonString = new JSONArray(ShovelPlanList).toString();
        Log.e("jsonString", jsonString);
        SetShovelPlan(jsonString);
    }

    /**
     * Sends one custom entry whose body is {"date": time}. An id of 0 means create, and any other
     * id updates that entry. For example, "1130" is rewritten to "11:30", while "11:30" passes
     * unchanged.
     */
    private void addNoRepeat(int id, String newTime, int enableStatus) {
        try {
            // 处理时间格式：如果时间是 4 位数字（如 1130），自动转换为 11:30
            String formattedTime = newTime;
            // Only exactly four digits are reformatted, so a value already containing ":" is left
            // untouched.
            if (newTime.length() == 4 && newTime.matches("\\d{4}")) {
                formattedTime = newTime.substring(0, 2) + ":" + newTime.substring(2);
            }

            JSONObject object = new JSONObject();
            object.put("date", formattedTime);
            String jsonString = object.toString();
            /* 自定义添加 */
            if (id == 0) {
                devicesControlCustomAdd(jsonString);
            }
            /* 自定义修改 */
            else {
                devicesControlCustomUpdate(id, jsonString, enableStatus);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the ShovelPlan property with an empty parameter body. Its success handler in
     * devicesControl chains the custom-list fetch.
     */
    private void GetShovelPlan() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", deviceSerial);
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "ShovelPlan");
        Map<String, Object> paramMap = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headersMap), ParseJsonUtils.getParamStr(paramMap), "ShovelPlan");
    }

    /**
     * Uses the same headers as GetShovelPlan, but the method is PUT and the body is the whole plan
     * array.
     */
    private void SetShovelPlan(String jsonString) {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", deviceSerial);
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "ShovelPlan");

        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headersMap), jsonString, "ShovelPlan");
    }

    /**
     * Forwards url, method, headers and body as one request through the devicesControl API.
     * onSuccess dispatches on method and propIdentifier.
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        Map<String, Object> param = new HashMap<>();
        param.put("url", url);
        param.put("method", method);
        param.put("headers", headers);
        param.put("body", body);

        Map<String, Object> queryParam = ApiClient.createParam(param);

        Single<Map<String, Object>> posts = apiService.devicesControl(queryParam);
        posts.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only reads are cancelled when the screen closes; a write still reaches the device.
                        if (method.equals("GET")) compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        Log.e("ApiService", "Posts: " + new Gson().toJson(map));
                        Log.e("ApiService", "method: " + method);
                        Log.e("ApiService", "headers: " + headers);
                        Log.e("ApiService", "body: " + body);
                        // The response's "data" map holds a nested "data" entry, which is the plan
                        // array for a GET.
                        Map<String, Object> mapData = (Map<String, Object>) map.get("data");
                        switch (method) {

                            case "GET":
                                switch (propIdentifier) {
                                    case "ShovelPlan":
                                        // A missing array becomes an empty list instead of null,
                                        // so later adds and removes work.
                                        ShovelPlanList = new ArrayList<>();
                                        if (mapData.get("data") == null) {
                                            ShovelPlanList = new ArrayList<>();
                                        } else {
                                            ShovelPlanList = (List<String>) mapData.get("data");
                                            // Drops nulls and empty strings, including the ""
                                            // placeholder written by createShovelPlan.
                                            ShovelPlanList.removeIf(obj -> obj == null || obj.isEmpty());
                                        }
                                        // list is not rebuilt here. It changes only after the
                                        // custom entries arrive.
                                        devicesControlCustom();
                                        break;
                                }
                                break;

                            case "PUT":
                                Map<String, Object> map1 = (Map<String, Object>) mapData.get("meta");
                                switch (propIdentifier) {
                                    case "ShovelPlan":
                                        // After a PUT the whole list is reread rather than patched
                                        // locally.
                                        GetShovelPlan();
                                        break;
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The same toast covers GET and PUT failures. On failure, list and
                        // ShovelPlanList keep their previous contents.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * An empty list shows the no-data view. Otherwise the add button is hidden once there are
     * eight or more plans.
     */
    private void changeListView() {
        if (list.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
            mAddBtn.setVisibility(list.size() >= 8 ? View.GONE : View.VISIBLE);
        }
        mAdapter.setList(list);
    }

    @Override
    public void changeSwitch(int position, int enableStatus) {
        Map<String, Object> planMap = ModelUtils.ShovelPlan(list.get(position).getBody());
        String weekEnable = (String) planMap.get("weekEnable");
        String selectTime = (String) planMap.get("time");
        processingData(position, enableStatus, weekEnable, selectTime);
        mAdapter.setClickChange(false);
    }

    @Override
    public void onWeekEnableChanged(String weekEnable) {
        // Called back from the week-selection dialog opened in showUpdateDialog.
        this.weekEnable = weekEnable;
    }

    /**
     * Fetches the custom entries and merges them with the ShovelPlanList that is current when the
     * response arrives.
     */
    private void devicesControlCustom() {
        Map<String, Object> param = new HashMap<>();
        param.put("deviceSerial", deviceSerial);
        param.put("attribute", "ShovelPlan");
        param.put("domainId", "customDomain");

        Map<String, Object> queryParam = ApiClient.createParam(param);

        Single<devicesControlCustomListModel> posts = apiService.devicesControlCustom(queryParam);
        posts.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<devicesControlCustomListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(devicesControlCustomListModel model) {
                        Log.e("ApiService devicesControlCustom", "Posts: " + new Gson().toJson(model));
                        // The merge yields the rows shown on screen, which are replaced in full.
                        list = ModelUtils.createPlanList(ShovelPlanList, model.getData().getList());
                        changeListView();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen is redrawn from the previous list.
                        changeListView();
                    }
                });
    }

    /**
     * Creates a custom entry with enable fixed at 1, whatever enableStatus the caller had.
     */
    private void devicesControlCustomAdd(String body) {
        Map<String, Object> param = new HashMap<>();
        param.put("deviceSerial", deviceSerial);
        param.put("enable", 1);
        param.put("attribute", "ShovelPlan");
        param.put("domainId", "customDomain");
        param.put("body", body);
        Map<String, Object> queryParam = ApiClient.createParam(param);

        Single<HttpSuccessModel> posts = apiService.devicesControlCustomAdd(queryParam);
        posts.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    // This subscription is not added to compositeDisposable, so closing the screen
                    // does not cancel it.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpSuccessModel httpSuccessModel) {
                        GetShovelPlan();

                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Updates the custom entry with this id, sending the new body and enable flag.
     */
    private void devicesControlCustomUpdate(int id, String body, int enable) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("deviceSerial", deviceSerial);
        param.put("enable", enable);
        param.put("attribute", "ShovelPlan");
        param.put("domainId", "customDomain");
        param.put("body", body);
        Map<String, Object> queryParam = ApiClient.createParam(param);

        Single<HttpSuccessModel> posts = apiService.devicesControlCustomUpdate(queryParam);
        posts.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpSuccessModel httpSuccessModel) {
                        /** 重新调用获取时间表的接口 */
                        GetShovelPlan();
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Deletes a custom entry by id alone. Success triggers a full refetch.
     */
    private void devicesControlCustomDel(int id) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);

        Map<String, Object> queryParam = ApiClient.createParam(param);

        Single<HttpSuccessModel> posts = apiService.devicesControlCustomDel(queryParam);
        posts.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpSuccessModel httpSuccessModel) {
                        GetShovelPlan();
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }


    @Override
    public void onDelete(int position) {
        if (list.get(position).getId() != 0) {
            devicesControlCustomDel(list.get(position).getId());
        } else {
            ShovelPlanList.remove(list.get(position).getBody());
            createShovelPlan();
        }
        // The toast appears before either request has finished.
        CustomToast.showCustomToast(mContext, getString(R.string.common_text_deleteSuccess), Gravity.CENTER, 0, 0, 0);
    }
}
