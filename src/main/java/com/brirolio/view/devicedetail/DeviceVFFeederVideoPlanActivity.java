/*
 * Adds a camera recording plan to one device. On creation the screen reads the device serial from
 * the intent, binds the views, creates the loading dialog and requests the device's VideoPlan
 * property. `devicesControl` sends every request; its GET branch stores the raw plan strings in
 * `VideoPlanList`, the parsed plans in `list`, and sets `planLoaded`. The user picks times in a
 * chained start-then-end dialog and picks the repeat days, then submit runs `createVideoPlan`.
 * That checks for overlaps and either PUTs the extended list or, for the `"0000000"` mask, first
 * posts a single-time entry and then PUTs. A PUT whose meta code is 200 closes the screen.
 */
package com.brirolio.view.devicedetail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearSnapHelper;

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
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.PlanListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceVFFeederVideoPlanActivity extends BaseActivity implements CommonDialog.OnWeekEnableChangeListener {

    /**
     * Holds the activity itself; every dialog and toast on this screen is created from it.
     */
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    @BindView(R.id.center_text)
    TextView mCenterText;//标题
    @BindView(R.id.replay_time)
    TextView mReplayTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    /**
     * Read from the intent in `initData` and sent with every request, in the GET and PUT headers
     * and in the custom-add params.
     */
    private String deviceSerial = "";
    /**
     * Holds `"HH:mm"` text from a picker; empty means not chosen yet, and submit requires both
     * times to be non-empty and different.
     */
    private String selectStartTime = "";//用户当前选择时间
    private String selectEndTime = "";//用户当前选择时间
    /**
     * Snapshots taken when the start dialog opens; both close buttons restore them. The start
     * dialog always overwrites the initial `"00:00"`/`"01:00"` before any close button can exist,
     * because the end dialog only opens from the start dialog.
     */
    private String curSelectStartTime = "00:00";//用户当前选择时间
    private String curSelectEndTime = "01:00";//用户当前选择时间
    /**
     * Label snapshots taken with the time snapshots so that cancelling also puts back the text
     * shown before the dialogs opened.
     */
    private CharSequence prevStartLabel = "";
    private CharSequence prevEndLabel = "";
    /**
     * Seven-character repeat mask passed to `ModelUtils` and the repeat dialog; the value
     * `"0000000"` sends submit down the single-time path.
     */
    private String weekEnable = "1111111";
    /**
     * Passed unchanged into every plan string built by `createVideoPlan`.
     */
    private int enableStatus = 1;
    /**
     * Parsed form of `VideoPlanList`, rebuilt on each GET response and used only for the overlap
     * check.
     */
    private List<PlanListModel> list = new ArrayList<>();
    /**
     * Raw plan strings as returned by the GET; this is the base list that is PUT back with the new
     * plan appended.
     */
    private List<String> VideoPlanList = new ArrayList<>();
    private LinearSnapHelper snapHelper = new LinearSnapHelper();
    /**
     * Loading dialog created in `initUI`; shown before uploads and cancelled in the request
     * callbacks.
     */
    private Dialog dialog;
    private int status = 0;
    /**
     * Becomes true only after a GET response has been parsed; until then submit refetches instead
     * of uploading.
     */
    private boolean planLoaded = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_vf_feeder_video_plan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initUI();
        initApi();
    }

    private void initApi() {
        GetVideoPlan();
    }

    private void initUI() {
        // Binding must happen before any view field is touched, because the fields stay null until
        // the binder assigns them.
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.petFeeder_text_video_new_operation_plan));
        //修改状态栏背景和是写
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        // The repeat label shown on entry is derived from the default all-days mask.
        String str = ModelUtils.getReplayStr(mContext, weekEnable);
        mReplayTime.setText(str);

        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));
    }

    @Override
    protected void initData() {
        deviceSerial = getIntent().getStringExtra("deviceSerial");
        status = getIntent().getIntExtra("status", 0);
    }

    @OnClick({R.id.left_botton, R.id.constraint_start, R.id.select_replay_time, R.id.constraint_end, R.id.submit_btn})
    void click(View view) {
        switch (view.getId()) {
            case R.id.constraint_start:
            case R.id.constraint_end:
                showSelectStartTimeDialog();
                break;
            case R.id.submit_btn:
                if (selectStartTime.isEmpty() || selectEndTime.isEmpty()) {
                    CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_pleaseSelectTheCameraTime), Gravity.CENTER, 0, 0, 0);
                } else {
                    if (selectStartTime.equals(selectEndTime)) {
                        CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_VF20_camreaPlanTips), Gravity.CENTER, 0, 0, 0);
                    } else {
                        createVideoPlan();
                    }
                }
                break;
            case R.id.select_replay_time:
                // `this` is passed as the listener, so the chosen mask comes back through
                // `onWeekEnableChanged`.
                CommonDialog.showRepetitiveCycleSelectionDialogNotRepeat(mContext,
                        mReplayTime, weekEnable, this);
                break;
            case R.id.left_botton:
                finish();
                break;
        }
    }

    private void createVideoPlan() {
        // The colons are stripped before encoding, e.g. `"08:30"` becomes `"0830"`.
        String mealPlanStr = ModelUtils.createVideoPlan(enableStatus, weekEnable, selectStartTime.replace(":", ""), selectEndTime.replace(":", ""));
        Log.i("TAG", "mealPlanStr: " + mealPlanStr);

        // This tap only starts the fetch and nothing is queued, so the plan is uploaded on a later
        // tap.
        if (!planLoaded) {
            dialog.show();
            GetVideoPlan();
            return;
        }

        // Checks the new plan against the parsed plans in list, passing -1. list is filled only by
        // the GET response in onSuccess, so the plans are fetched again until that response has
        // arrived.
        if (!ModelUtils.isExistVideoPlan(mealPlanStr, weekEnable, list, -1)) {//计划校验
            dialog.show();
            //将首个 17f00000000_VP 计划替换为 07f00000000_VP
            for (int i = 0; i < VideoPlanList.size(); i++) {
                if (VideoPlanList.get(i).equals("17f00000000_VP")) {
                    VideoPlanList.set(i, "07f00000000_VP");
                    break;
                }
            }

            //上传
            if (weekEnable.equals("0000000")) {
                addNoRepeat();
            } else {
                // Works on a copy so that `VideoPlanList` keeps only the device's plans and a
                // repeated submit does not append the new plan twice.
                List<String> planList = new ArrayList<>(VideoPlanList);
                planList.add(mealPlanStr);
                // The body is a JSON array of plan strings.
                SetVideoPlan(new JSONArray(planList).toString());
            }
        } else {//有重复计划
            CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_VF20_camreaPlanOverlap),
                    Gravity.CENTER, 0, 0, 0);
        }
    }

    //单次时间计划
    private void addNoRepeat() {
        try {
            // Picker times are already `"HH:mm"`, so this branch only reformats four-digit text,
            // e.g. `"0830"` to `"08:30"`.
            if (selectStartTime.length() == 4 && selectStartTime.matches("\\d{4}")) {
                selectStartTime = selectStartTime.substring(0, 2) + ":" + selectStartTime.substring(2);
            }
            if (selectEndTime.length() == 4 && selectEndTime.matches("\\d{4}")) {
                selectEndTime = selectEndTime.substring(0, 2) + ":" + selectEndTime.substring(2);
            }
            // Only the start time goes into the body, e.g. `{"date":"08:30"}`; the end time is
            // normalised but not sent.
            JSONObject body = new JSONObject();
            body.put("date", selectStartTime);
            devicesControlCustomAdd(body.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showSelectStartTimeDialog() {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_time, null);
        centerDialog.setContentView(view);
        TextView titleName = (TextView) view.findViewById(R.id.title_name);
        TextView submitBtn = (TextView) view.findViewById(R.id.submit_btn);
        titleName.setText(getString(R.string.petFeeder_text_selectTheCameraStartTime));
        RelativeLayout closeBtn = (RelativeLayout) view.findViewById(R.id.close_btn);
        TimePicker mTimePicker = view.findViewById(R.id.time_picker);
        // 创建时间格式化器
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
        // 格式化时间
        String formattedTime = LocalTime.now().format(formatter);
        curSelectStartTime = selectStartTime;
        curSelectEndTime = selectEndTime;
        prevStartLabel = tvStartTime.getText();
        prevEndLabel = tvEndTime.getText();
        // The picker starts at the current wall-clock time, and `selectStartTime` is set to it at
        // once, so confirming without scrolling chooses the current time.
        ModelUtils.setPickerHourTime(mTimePicker, formattedTime);
        mTimePicker.setIs24HourView(true);
        selectStartTime = formattedTime;

        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int i, int i1) {
                // Pads both parts to two digits, e.g. hour 7 and minute 5 give `"07:05"`.
                selectStartTime = String.format("%02d:%02d", i, i1);
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling restores both times and labels to the snapshots taken when the
                // start dialog opened.
                selectStartTime = curSelectStartTime;
                selectEndTime = curSelectEndTime;
                tvStartTime.setText(prevStartLabel);
                tvEndTime.setText(prevEndLabel);
                centerDialog.cancel();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming writes only the start label and then chains straight into the
                // end-time dialog.
                tvStartTime.setText(selectStartTime);
                showSelectEndTimeDialog();
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * Takes no snapshots of its own; its close button restores the start dialog's snapshots, so
     * cancelling here also discards the start time just confirmed.
     */
    private void showSelectEndTimeDialog() {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_time, null);
        centerDialog.setContentView(view);
        TextView titleName = (TextView) view.findViewById(R.id.title_name);
        TextView submitBtn = (TextView) view.findViewById(R.id.submit_btn);
        titleName.setText(getString(R.string.petFeeder_text_selectTheCameraEndTime));
        RelativeLayout closeBtn = (RelativeLayout) view.findViewById(R.id.close_btn);
        TimePicker mTimePicker = view.findViewById(R.id.time_picker);
        // 创建时间格式化器
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
        // 格式化时间
        String formattedTime = LocalTime.now().format(formatter);
        ModelUtils.setPickerHourTime(mTimePicker, formattedTime);
        mTimePicker.setIs24HourView(true);

        // Defaults to the current time, as the start dialog does, so confirming without scrolling
        // uses now.
        selectEndTime = formattedTime;

        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int i, int i1) {
                selectEndTime = String.format("%02d:%02d", i, i1);
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStartTime = curSelectStartTime;
                selectEndTime = curSelectEndTime;
                tvStartTime.setText(prevStartLabel);
                tvEndTime.setText(prevEndLabel);
                centerDialog.cancel();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //结束时间早于开始时间时显示为次日
                if (Utils.timeFormatToSeconds(selectStartTime) > Utils.timeFormatToSeconds(selectEndTime)) {
                    String nextDay = getString(R.string.common_text_theNextDay);
                    tvEndTime.setText(nextDay + selectEndTime);
                } else {
                    tvEndTime.setText(selectEndTime);
                }
                tvStartTime.setText(selectStartTime);
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * The headers name the device and the property; the empty params map is serialised as the
     * request body. The type `"VideoPlan"` routes the reply to the GET branch.
     */
    private void GetVideoPlan() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", deviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "VideoPlan");

        HashMap<String, Object> params = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(params), "VideoPlan");
    }

    /**
     * Same property headers as the GET; `params` is the JSON array text that replaces the device's
     * plan list.
     */
    private void SetVideoPlan(String params) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", deviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "VideoPlan");

        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headers), params, "VideoPlan");
    }

    /**
     * Packs the target url, method, headers and body into one map for `ApiClient.createParam`,
     * then sends it on the io scheduler and handles the reply on the main thread. `method` and
     * `type` pick the branch in `onSuccess`.
     */
    private void devicesControl(String url, String method, String headersStr, String body, String type) {
        // 创建请求参数
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("method", method);
        params.put("headers", headersStr);
        params.put("body", body);

        params = ApiClient.createParam(params);
        apiService.devicesControl(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull Map<String, Object> response) {
                        // The dialog is cancelled first on every success, including the refetch
                        // started from `createVideoPlan`.
                        dialog.cancel();
                        try {
                            String posts = new Gson().toJson(response);//转换成json格式的字符串
                            Log.e("ApiService", type + "--Posts: " + posts);
                            Log.e("ApiService", "method: " + method);
                            Log.e("ApiService", "headers: " + headersStr);
                            Log.e("ApiService", "body: " + body);

                            // Any failed cast or null value in this block is caught below and only
                            // logged.
                            Map<String, Object> data = (Map<String, Object>) response.get("data");

                            switch (method) {
                                case "PUT":
                                    Map<String, Object> meta = (Map<String, Object>) data.get("meta");
                                    switch (type) {
                                        case "VideoPlan":
                                            // 遍历 meta Map 中的键值对
                                            for (Map.Entry<String, Object> entry : meta.entrySet()) {
                                                // 如果值是 Double 类型，将其转换为 Integer
                                                if (entry.getValue() instanceof Double) {
                                                    meta.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                }
                                            }

                                            int code = (int) meta.get("code");
                                            String message = (String) meta.get("message");
                                            // Only code 200 closes the screen; any other code
                                            // shows the server's message and leaves the screen
                                            // open for another try.
                                            if (code == 200) {
                                                finish();
                                            } else {
                                                CustomToast.showCustomToast(mContext, message,
                                                        Gravity.CENTER, 0, 0, 0);
                                            }
                                            break;
                                    }
                                    break;
                                case "GET":
                                    switch (type) {
                                        case "VideoPlan":
                                            // The list is replaced on each response. A missing
                                            // `data` gives an empty list, and null or empty
                                            // entries are dropped before parsing.
                                            VideoPlanList = new ArrayList<>();
                                            if (data.get("data") == null) {
                                                VideoPlanList = new ArrayList<>();
                                            } else {
                                                VideoPlanList = (List<String>) data.get("data");
                                                VideoPlanList.removeIf(item -> item == null || item.isEmpty());
                                            }
                                            list = ModelUtils.createVideoPlanList(VideoPlanList);
                                            planLoaded = true;
                                            break;
                                    }
                                    break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        // Failures are only logged; `planLoaded` keeps its value, so after a
                        // failed first fetch the next submit fetches again.
                        dialog.cancel();
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }

                });
    }

    private void devicesControlCustomAdd(String body) {
        // 创建请求参数
        Map<String, Object> params = new HashMap<>();
        // Uses a separate endpoint with flat parameters instead of the url/method/headers envelope
        // used by `devicesControl`.
        params.put("deviceSerial", deviceSerial);
        params.put("enable", 1);
        params.put("attribute", "VideoPlan");
        params.put("domainId", "global");
        params.put("body", body);
        Log.e("ApiService", "devicesControlCustom");

        params = ApiClient.createParam(params);
        apiService.devicesControlCustomAdd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                    }

                    // A successful single-time add uploads the plan list; a failure closes the
                    // loading dialog and keeps the screen open.
                    @Override
                    public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull HttpSuccessModel response) {
                        String posts = new Gson().toJson(response);//转换成json格式的字符串
                        Log.e("ApiService devicesControlCustom", "Posts: " + posts);
                        // The loading dialog stays shown until the PUT callback cancels it; a code
                        // of 200 there closes the screen.
                        SetVideoPlan(new JSONArray(VideoPlanList).toString());
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        dialog.cancel();
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    @Override
    public void onWeekEnableChanged(String weekEnable) {
        this.weekEnable = weekEnable;
    }
}
