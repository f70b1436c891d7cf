/*
 * Lets the user add one camera recording plan for a device. It fetches the device's stored list of
 * plan strings, takes a start time, end time and repeat days through dialogs, and writes the whole
 * list back with the new entry appended. onCreate reads the device serial, binds the views, then
 * issues the GET, whose result fills VideoPlanList and list and sets planListLoaded, which gates
 * submission. Both the GET and the PUT go through devicesControl, whose callback branches on the
 * HTTP method string. Picking times is a two-step chain in which the start picker's confirm opens
 * the end picker.
 */
package com.brirolio.view.devicedetail.camera;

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

public class DeviceCameraVideoPlanActivity extends BaseActivity implements CommonDialog.OnWeekEnableChangeListener {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.replay_time)
    TextView mReplayTime;
    private Context mContext = this;
    private Dialog dialog;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Read from the launching intent in initData and sent as a header in every request, so it must
     * be set before initApi runs.
     */
    private String deviceSerial = "";
    /**
     * Start and end times as HH:mm strings; they stay empty until a picker opens, which makes
     * submit show the please-select toast.
     */
    private String selectStartTime = "";
    private String selectEndTime = "";
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    /**
     * Snapshot of the selected times, taken when the start picker opens; these defaults are
     * overwritten on the first opening, before any close button can read them.
     */
    private String curSelectStartTime = "00:00";
    private String curSelectEndTime = "01:00";
    /**
     * Label texts saved with the same snapshot, so closing either picker also restores what the
     * two time rows display.
     */
    private CharSequence prevStartLabel = "";
    private CharSequence prevEndLabel = "";
    private String weekEnable = "1111111"; //周开启
    /**
     * Passed unchanged to ModelUtils.createCameraVideoPlan; nothing in this class changes it.
     */
    private int enableStatus = 1;

    /**
     * Parsed form of the fetched plans, used only for the overlap check in createVideoPlan.
     */
    private List<PlanListModel> list = new ArrayList<>();
    /**
     * Raw plan strings from the GET; the new plan is appended only while the PUT body is being
     * built.
     */
    private List<String> VideoPlanList = new ArrayList<>();
    /**
     * Set only after a GET response is parsed, so a failed or unparseable fetch leaves it false
     * and submit fetches again instead of sending.
     */
    private boolean planListLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run first because GetVideoPlan puts deviceSerial in the headers, and
        // initUI must run before initApi because the response callbacks cancel the dialog created
        // there.
        super.onCreate(savedInstanceState);
        initData();
        initUI();
        initApi();
    }


    private void initUI() {
        ButterKnife.bind(this);

        mCenterText.setText(getText(R.string.petFeeder_text_video_new_operation_plan));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        String replayStr = ModelUtils.getReplayStr(mContext, weekEnable);
        mReplayTime.setText(replayStr);
        // Shared loading dialog: shown before each later request and cancelled in both the success
        // and error callbacks.
        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));

    }

    private void initApi() {
        GetVideoPlan();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_vf_feeder_video_plan;
    }

    @Override
    protected void initData() {
        deviceSerial = getIntent().getStringExtra("deviceSerial");
    }

    @OnClick({R.id.select_replay_time, R.id.constraint_start, R.id.left_botton, R.id.submit_btn, R.id.constraint_end})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;

            case R.id.select_replay_time:
                CommonDialog.showRepetitiveCycleSelectionDialogNotRepeat(mContext, mReplayTime, weekEnable, this);
                break;

            // Both rows open the start picker, so the end time can only be chosen through the
            // start picker's confirm.
            case R.id.constraint_start:
            case R.id.constraint_end:
                showSelectStartTimeDialog();
                break;
            case R.id.submit_btn:
                // The empty check comes first because before any picker has opened both times are
                // empty.
                if (selectStartTime.isEmpty() || selectEndTime.isEmpty()) {
                    CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_pleaseSelectTheCameraTime), Gravity.CENTER, 0, 0, 0);
                    return;
                }
                // Equal times such as 08:00 and 08:00 are rejected; a start later than the end is
                // allowed and shown as overnight.
                if (selectStartTime.equals(selectEndTime)) {  //验证开始时间选择结束时间
                    CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_VF20_camreaPlanTips), Gravity.CENTER, 0, 0, 0);
                    return;
                }
                createVideoPlan();
                break;
        }
    }

    //创建摄像头计划
    private void createVideoPlan() {
        // Without a loaded list the overlap check and the written list would be incomplete, so
        // this fetches again and returns; the user has to tap submit again once the list arrives.
        if (!planListLoaded) {
            dialog.show();
            GetVideoPlan();
            return;
        }
        // Colons are stripped, so 08:30 and 22:15 are passed as 0830 and 2215.
        String planStr = ModelUtils.createCameraVideoPlan(enableStatus, weekEnable, selectStartTime.replace(":", ""), selectEndTime.replace(":", ""));
        Log.i("TAG", "mealPlanStr: " + planStr);

        // The plan is sent only if this check against the parsed list returns false; otherwise the
        // overlap toast appears and nothing is sent.
        if (!ModelUtils.isExistVideoPlan(planStr, weekEnable, list, -1)) {
            dialog.show();
            // The PUT replaces the whole property, so the body is the full existing list plus the
            // new plan.
            VideoPlanList.add(planStr);
            for (int i = 0; i < VideoPlanList.size(); i++) {
                // The first entry equal to this literal is rewritten to the second literal; unlike
                // the appended plan, this change stays in VideoPlanList after the body is built.
                if (VideoPlanList.get(i).equals("17f00000000global_VideoPlan")) {
                    VideoPlanList.set(i, "07f00000000global_VideoPlan");
                    break;
                }
            }
            String formattedList = new JSONArray(VideoPlanList).toString();
            // Removing the new plan right after serializing keeps VideoPlanList as fetched, so a
            // rejected PUT followed by another submit does not append the plan a second time.
            VideoPlanList.remove(planStr);
            //更新列表
            SetVideoPlan(formattedList);
        } else {
            CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_VF20_camreaPlanOverlap), Gravity.CENTER, 0, 0, 0);
        }
    }


    //展示选择开始时间弹框
    private void showSelectStartTimeDialog() {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_time, null);
        centerDialog.setContentView(view);
        TextView titleName = view.findViewById(R.id.title_name);
        TextView submitBtn = view.findViewById(R.id.submit_btn);
        titleName.setText(getString(R.string.petFeeder_text_selectTheCameraStartTime));
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);
        TimePicker mTimePicker = view.findViewById(R.id.time_picker);

        // The picker always opens on the current wall-clock time, not on the start chosen earlier.
        LocalTime currentTime = LocalTime.now();
        // 定义时间格式
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
        // 格式化当前时间
        String formattedTime = currentTime.format(formatter);
        // Snapshot restored by the close button of this picker and of the end picker.
        curSelectStartTime = selectStartTime;
        curSelectEndTime = selectEndTime;
        prevStartLabel = tvStartTime.getText();
        prevEndLabel = tvEndTime.getText();
        //先设置一次默认时间
        ModelUtils.setPickerHourTime(mTimePicker, formattedTime);
        mTimePicker.setIs24HourView(true);//24小时 制度
        // Assigned at once so that confirming without touching the picker keeps the current time,
        // because the change listener fires only when the picker moves.
        selectStartTime = formattedTime;
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Zero-padded, e.g. hour 9 and minute 5 give 09:05, matching the HH:mm strings the
                // rest of the class compares.
                selectStartTime = String.format("%02d:%02d", hourOfDay, minute);
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close restores both times and both labels to the snapshots taken when this
                // picker opened.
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
                // Only the start label changes here; the end label keeps its old text until the
                // end picker is confirmed.
                tvStartTime.setText(selectStartTime);
                showSelectEndTimeDialog();
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);

        centerDialog.show();

    }

    //展示选择结束时间弹框
    private void showSelectEndTimeDialog() {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_time, null);
        centerDialog.setContentView(view);
        TextView titleName = view.findViewById(R.id.title_name);
        TextView submitBtn = view.findViewById(R.id.submit_btn);
        titleName.setText(getString(R.string.petFeeder_text_selectTheCameraEndTime));
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);
        TimePicker mTimePicker = view.findViewById(R.id.time_picker);

        // Like the start picker, this opens on the current time and assigns it at once, so
        // confirming untouched makes the end equal to now.
        LocalTime currentTime = LocalTime.now();
        // 定义时间格式
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
        // 格式化当前时间
        String formattedTime = currentTime.format(formatter);
        //先设置一次默认时间
        ModelUtils.setPickerHourTime(mTimePicker, formattedTime);
        mTimePicker.setIs24HourView(true);//24小时 制度
        selectEndTime = formattedTime;
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                selectEndTime = String.format("%02d:%02d", hourOfDay, minute);

            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the snapshot taken when the start picker opened, so closing here also
                // discards the start time just confirmed.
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
                // A start later than the end marks an overnight span: start 22:00 with end 06:00
                // shows the next-day label before 06:00, while 06:00 to 22:00 shows 22:00 plainly.
                // Equal times take the else branch and are rejected later on submit.
                if (Utils.timeFormatToSeconds(selectStartTime) > Utils.timeFormatToSeconds(selectEndTime)) {  //结束时间的秒配小于开始时间的秒配 表示 是 隔天了
                    tvEndTime.setText(getString(R.string.common_text_theNextDay) + selectEndTime);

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


    //获取摄像头计划
    private void GetVideoPlan() {
        // These headers name the device property that is read here and written by SetVideoPlan, so
        // the two sets must stay identical; the GET body is an empty parameter map.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", deviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "VideoPlan");

        Map<String, Object> param = new HashMap<>();

        String headersStr = ParseJsonUtils.getHeadersStr(headers);
        String body = ParseJsonUtils.getParamStr(param);
        devicesControl(Contacts.deviceOtapProp, "GET", headersStr, body, "VideoPlan");
    }

    //设置摄像头计划
    private void SetVideoPlan(String dataFarmtStr) {
        // dataFarmtStr is the JSON array text built in createVideoPlan and is sent as the raw
        // request body.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", deviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "VideoPlan");
        String headersStr = ParseJsonUtils.getHeadersStr(headers);
        devicesControl(Contacts.deviceOtapProp, "PUT", headersStr, dataFarmtStr, "VideoPlan");
    }


    /**
     * Wraps url, method, headers and body into one request map through ApiClient.createParam; the
     * callback also captures method and propIdentifier to decide how to read the reply.
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {

        Map<String, Object> base = new HashMap<>();
        base.put("url", url);
        base.put("method", method);
        base.put("headers", headers);
        base.put("body", body);
        Map<String, Object> posts = ApiClient.createParam(base);


        // The request runs on an IO thread and the result is handled on the main thread, because
        // the callback touches views, toasts and finish().
        apiService.devicesControl(posts)
                .subscribeOn(Schedulers.io())  // 在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  // 在主线程处理结果
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> responseData) {
                        // Cancelled before parsing so the spinner closes even if parsing throws.
                        dialog.cancel();
                        try {
                            Gson gson = new Gson();
                            String json = gson.toJson(responseData);
                            Log.e("ApiService", propIdentifier + "--Posts: " + json);
                            Log.e("ApiService", "method: " + method);
                            Log.e("ApiService", "headers: " + headers);
                            Log.e("ApiService", "body: " + body);
                            // Any missing or mistyped field throws inside this try, is only
                            // printed, and leaves state as it was; after a bad GET planListLoaded
                            // stays false.
                            Map<String, Object> dataMap = (Map<String, Object>) responseData.get("data");

                            switch (method) {
                                case "PUT":
                                    Map<String, Object> meta = (Map<String, Object>) dataMap.get("meta");
                                    if (propIdentifier.equals("VideoPlan")) {
                                        // Gson 将数字解析为 Double，转换为 int
                                        meta.forEach((key, value) -> {
                                            if (value instanceof Double) {
                                                meta.put(key, ((Double) value).intValue());
                                            }
                                        });
                                        int code = (int) meta.get("code");
                                        String message = (String) meta.get("message");
                                        // Success closes the screen; any other code shows the
                                        // server's message and leaves the user on the form to try
                                        // again.
                                        if (code == 200) {
                                            finish();
                                        } else {
                                            CustomToast.showCustomToast(mContext, message, Gravity.CENTER, 0, 0, 0);
                                        }
                                    }
                                    break;
                                case "GET":
                                    if (propIdentifier.equals("VideoPlan")) {
                                        VideoPlanList = new ArrayList<>();
                                        // A null data field means there are no stored plans and
                                        // yields an empty list.
                                        if (dataMap.get("data") == null) {
                                            VideoPlanList = new ArrayList<>();
                                        } else {
                                            VideoPlanList = (List<String>) dataMap.get("data");
                                            // Null and empty entries are dropped so they are
                                            // neither parsed nor written back by the next PUT.
                                            VideoPlanList.removeIf(s -> s == null || s.isEmpty());
                                        }
                                        list = ModelUtils.createCameraVideoPlanList(VideoPlanList);
                                        planListLoaded = true;
                                    }
                                    break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the dialog is closed, with no toast, and planListLoaded is
                        // untouched, so a failed first GET makes the next submit fetch again.
                        dialog.cancel();
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }

                });
    }

    @Override
    public void onWeekEnableChanged(String weekEnable) {
        // Stores the days chosen in the repeat dialog; createVideoPlan reads them when it builds
        // the plan and checks for overlap.
        this.weekEnable = weekEnable;
    }
}
