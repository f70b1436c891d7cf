/*
 * Lets the user pick a time of day and a set of repeat weekdays for a litter-box cleaning plan,
 * then saves it to a device. On start it reads the device serial, sets up the picker and a loading
 * dialog, and fetches the device's ShovelPlan property. When that arrives it also fetches the
 * custom plan list and merges both into list, which submit uses to reject a clashing time. A plan
 * with no repeat day goes through a separate one-off add call. A repeating plan is appended to the
 * loaded strings and the whole array is written back with a PUT.
 */
package com.brirolio.view.devicedetail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.PlanListModel;
import com.brirolio.model.devicesControlCustomListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the weekday listener so the repeat-cycle dialog can report the chosen days back into
 * weekEnable.
 */
public class DeviceCatLitterBoxShovelPlanActivity extends BaseActivity implements CommonDialog.OnWeekEnableChangeListener {
    /**
     * Loading dialog created in initUI. The reply handlers of devicesControl and
     * devicesControlCustomAdd cancel it, so it must exist before either request is made.
     */
    private Dialog dialog;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.grain_delivery_time)
    TextView mGrainDeliveryTime;
    @BindView(R.id.replay_time)
    TextView mReplayTime;
    @BindView(R.id.time_picker)
    TimePicker mTimePicker;
    /**
     * Used as the Context for dialogs and toasts; it refers to this activity itself.
     */
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    private String deviceSerial = "";  // 设备Serial
    /**
     * Four digits, hours then minutes, both zero-padded; for example, 7:05 becomes "0705". The
     * listener in initUI keeps it in step with the picker.
     */
    private String selectTime = "";// 选择时间
    /**
     * Seven flags, one per weekday. "1111111" repeats every day, and "0000000" means no repeat,
     * which createShovelPlan treats as a one-off plan.
     */
    private String weekEnable = "1111111"; // 重复周
    /**
     * Stays 1 in this class and is passed into the plan string built on submit.
     */
    private int enableStatus = 1;// 计划启用状态
    /**
     * Merged plans from the device and the custom list, filled by devicesControlCustom. Until that
     * reply arrives it is empty, so the duplicate check finds no clash.
     */
    private List<PlanListModel> list = new ArrayList<>();
    /**
     * Plan strings read from the device's ShovelPlan property, with null and empty entries
     * removed. A repeating save appends to a copy of this list.
     */
    private List<String> ShovelPlanList = new ArrayList<>();
    /**
     * Set only after a GET of ShovelPlan succeeds. It decides whether submit may write the list
     * back or must load it first.
     */
    private boolean shovelPlanLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData runs first so deviceSerial is known. initUI then creates the dialog the reply
        // handlers cancel, and only after that does initApi start a request.
        super.onCreate(savedInstanceState);
        initData();
        initUI();
        initApi();
    }

    private void initUI() {
        // Binds the annotated fields. Every use of mCenterText, mTimePicker and the other bound
        // views below depends on this running first.
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.initialSetup_title_addRegularCleaningPlan));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        // 获取字符串资源
        String replay = ModelUtils.getReplayStr(mContext, weekEnable);
        // 赋值到textView
        mReplayTime.setText(replay);
        // Created here but not shown. The GET reply from initApi cancels it, and createShovelPlan
        // shows it before each save.
        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));

        // set timePicker view
        ModelUtils.setNearestFutureHalfHourTime(mTimePicker);
        // 设置timePicker为24小时制
        mTimePicker.setIs24HourView(true);
        // Seeds both the stored time and the label from the picker after ModelUtils has set its
        // start time, so submitting without touching the picker uses that value. For example,
        // 14:30 gives "1430" and "14:30".
        selectTime = String.format("%02d%02d", mTimePicker.getHour(), mTimePicker.getMinute());
        mGrainDeliveryTime.setText(String.format("%02d:%02d", mTimePicker.getHour(), mTimePicker.getMinute()));
        // 添加时间选择监听器
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Rewrites both formats on every change, so selectTime always matches the time
                // shown.
                selectTime = String.format("%02d%02d", hourOfDay, minute);
                mGrainDeliveryTime.setText(String.format("%02d:%02d", hourOfDay, minute));
            }
        });

    }

    private void initApi() {
        // Loads the device's existing plans so the duplicate check and the append on submit have
        // data.
        GetShovelPlan();
    }

    @Override
    protected void initData() {
        // Null if the intent has no "deviceSerial" extra. The value is put into every request's
        // header or parameter map.
        deviceSerial = getIntent().getStringExtra("deviceSerial");
    }

    /**
     * One handler for the back button, the repeat-cycle row and submit, dispatched on the tapped
     * view's id.
     */
    @OnClick({R.id.left_botton, R.id.select_replay_time, R.id.submit_btn})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.select_replay_time:
                // The dialog is given mReplayTime and the current flags, and reports new flags
                // through onWeekEnableChanged.
                CommonDialog.showRepetitiveCycleSelectionDialog(mContext, mReplayTime, weekEnable, this);
                break;
            case R.id.submit_btn:
                createShovelPlan();
                break;
        }
    }

    /**
     * 保存
     */
    private void createShovelPlan() {
        // Built before the duplicate check, so the string that is checked is the same one appended
        // for a repeating plan.
        String jsonStr = ModelUtils.createShovelPlan(enableStatus, weekEnable, selectTime);
        // Checks against the merged list. A match shows the same-time toast and sends nothing.
        boolean isExist = ModelUtils.isExistPlan(jsonStr, weekEnable, list, 1, -1);
        if (!isExist) {
            // Shown before each branch. The reply handlers of devicesControl and
            // devicesControlCustomAdd close it.
            dialog.show();
            // 保存
            if (weekEnable.equals("0000000")) {
                addNoRepeat();
            } else if (!shovelPlanLoaded) {
                // The device's plans are not loaded yet, so load them before the list is written back.
                GetShovelPlan();
            } else {
                // A copy, so ShovelPlanList itself is not changed by this submit. For example,
                // loaded ["A"] plus new plan "B" sends ["A","B"].
                List<String> planList = new ArrayList<>(ShovelPlanList);
                planList.add(jsonStr);
                if (planList.size() == 0) {
                    planList.add("");
                }
                // The whole array is sent as the body, not just the new entry, so the device's
                // property is replaced by this list.
                SetShovelPlan(new JSONArray(planList).toString());
            }
        } else {
            CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SameTime), Gravity.CENTER, 0, 0, 0);
        }
    }

    /**
     * 一次性计划
     */
    private void addNoRepeat() {
        try {
            // 转换selectTime格式为"12:30"
            String date = selectTime;
            // Only a four-digit value is split; for example, "0930" becomes "09:30". Any other
            // value is sent unchanged.
            if (selectTime.length() == 4 && selectTime.matches("\\d{4}")) {
                date = selectTime.substring(0, 2) + ":" + selectTime.substring(2);
            }
            JSONObject result = new JSONObject();
            // The body is a JSON object with one date field, such as {"date":"09:30"}.
            result.put("date", date);
            devicesControlCustomAdd(result.toString());
        } catch (JSONException e) {
            // On a JSONException no request is sent, and the stack trace is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Get shovel plan from device
     */
    private void GetShovelPlan() {
        // The GET and the PUT use the same header set, naming the ShovelPlan property in the
        // global customDomain resource at local index 0. Keep the two in step.
        Map<String, Object> head = new HashMap<>();
        head.put("Content-Type", "application/json");
        head.put("deviceSerial", deviceSerial);
        head.put("localIndex", 0);
        head.put("resourceCategory", "global");
        head.put("domainIdentifier", "customDomain");
        head.put("propIdentifier", "ShovelPlan");
        Map<String, Object> body = new HashMap<>();
        String headStr = ParseJsonUtils.getHeadersStr(head);
        // The GET carries an empty parameter body.
        String bodyStr = ParseJsonUtils.getParamStr(body);
        // The trailing "ShovelPlan" is what the reply handler switches on to parse this answer.
        devicesControl(Contacts.deviceOtapProp, "GET", headStr, bodyStr, "ShovelPlan");
    }

    /**
     * Save shovel plan to device
     */
    private void SetShovelPlan(String param) {
        // param must be a JSON array string of plan strings, as built in createShovelPlan.
        Map<String, Object> head = new HashMap<>();
        head.put("Content-Type", "application/json");
        head.put("deviceSerial", deviceSerial);
        head.put("localIndex", 0);
        head.put("resourceCategory", "global");
        head.put("domainIdentifier", "customDomain");
        head.put("propIdentifier", "ShovelPlan");
        String headStr = ParseJsonUtils.getHeadersStr(head);
        devicesControl(Contacts.deviceOtapProp, "PUT", headStr, param, "ShovelPlan");
    }

    /**
     * Packs url, method, headers and body into one request. The observer captures method and
     * propIdentifier and uses them to decide how to read the reply.
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        Map<String, Object> param = new HashMap<>();
        param.put("url", url);
        param.put("method", method);
        param.put("headers", headers);
        param.put("body", body);
        param = ApiClient.createParam(param);
        // Runs the call on an I/O thread and delivers the reply on the main thread, so the
        // handlers can touch views and fields directly.
        apiService.devicesControl(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Map<String, Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Map<String, Object> response) {
                dialog.cancel();
                Log.e("ApiService", "Posts: " + new Gson().toJson(response));
                Log.e("ApiService", "method: " + method);
                Log.e("ApiService", "headers: " + headers);
                // For a GET, the "data" entry inside this map holds the plan strings. For a PUT,
                // its "meta" entry holds a code and a message.
                Map<String, Object> data = (Map<String, Object>) response.get("data");
                switch (method) {
                    case "GET":
                        switch (propIdentifier) {
                            case "ShovelPlan":
                                ShovelPlanList = new ArrayList<>();
                                // A missing list gives an empty one. Otherwise the returned list
                                // is used and its null or empty strings are stripped, so a later
                                // PUT writes back only real plans.
                                if (data.get("data") == null) {
                                    ShovelPlanList = new ArrayList<>();
                                } else {
                                    ShovelPlanList = (List<String>) data.get("data");
                                    ShovelPlanList.removeIf(item -> item == null || item.isEmpty());
                                }
                                // Set even when the device had no plans, in which case a later
                                // repeating save writes a one-element array.
                                shovelPlanLoaded = true;
                                // Chained here so the custom list is fetched only once the plan
                                // strings it is merged with are in place.
                                devicesControlCustom();
                                break;
                        }
                        break;
                    case "PUT":
                        Map<String, Object> meta = (Map<String, Object>) data.get("meta");
                        switch (propIdentifier) {
                            case "ShovelPlan":
                                // Gson reads JSON numbers in an untyped map as Double, so each is
                                // turned into an Integer; for example, 200.0 becomes 200. That
                                // lets the int cast below work.
                                for (Map.Entry<String, Object> entry : meta.entrySet()) {
                                    if (entry.getValue() instanceof Double) {
                                        Double value = (Double) entry.getValue();
                                        meta.put(entry.getKey(), value.intValue());
                                    }
                                }
                                // Only code 200 closes the screen; any other code shows the
                                // message from meta.
                                int code = (int) meta.get("code");
                                String message = (String) meta.get("message");
                                if (code == 200) {
                                    finish();
                                } else {
                                    CustomToast.showCustomToast(mContext, message, Gravity.CENTER, 0, 0, 0);
                                }
                                break;
                        }
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network and parse failures end here. The dialog closes and a toast shows the
                // error message, or the exception's own string when it has no message.
                Log.e("ApiService", "Error: " + e.getMessage());
                dialog.cancel();
                CustomToast.showCustomToast(mContext, e.getMessage() != null ? e.getMessage() : e.toString(), Gravity.CENTER, 0, 0, 0);
            }
        });
    }

    /**
     * Fetches the device's custom ShovelPlan entries and merges them with ShovelPlanList into
     * list. It shows no dialog and ignores failures, which leaves list as it was.
     */
    private void devicesControlCustom() {
        Map<String, Object> param = new HashMap<>();
        param.put("deviceSerial", deviceSerial);
        param.put("attribute", "ShovelPlan");
        param.put("domainId", "customDomain");
        param = ApiClient.createParam(param);
        apiService.devicesControlCustom(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<devicesControlCustomListModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(devicesControlCustomListModel response) {
                // Replaces list as a whole, so the duplicate check sees the latest merge.
                list = ModelUtils.createPlanList(ShovelPlanList, response.getData().getList());
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Adds a single plan through the custom-list endpoint with enable set to 1. body is the date
     * JSON built in addNoRepeat.
     */
    private void devicesControlCustomAdd(String body) {
        Map<String, Object> param = new HashMap<>();
        param.put("deviceSerial", deviceSerial);
        param.put("enable", 1);
        param.put("attribute", "ShovelPlan");
        param.put("domainId", "customDomain");
        param.put("body", body);
        Log.e("ApiService", "devicesControlCustom");
        param = ApiClient.createParam(param);
        apiService.devicesControlCustomAdd(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpSuccessModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(HttpSuccessModel response) {
                Log.e("ApiService devicesControlCustom", "Posts: " + new Gson().toJson(response));
                dialog.cancel();
                // The code here is a string, so it is compared with "200" rather than as a number.
                if ("200".equals(response.getCode())) {
                    finish();
                } else {
                    CustomToast.showCustomToast(mContext, response.getMsg(), Gravity.CENTER, 0, 0, 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                dialog.cancel();
                CustomToast.showCustomToast(mContext, e.getMessage() != null ? e.getMessage() : e.toString(), Gravity.CENTER, 0, 0, 0);
            }
        });
    }

    /**
     * Called by the repeat-cycle dialog; only the stored flags change here.
     */
    @Override
    public void onWeekEnableChanged(String weekEnable) {
        this.weekEnable = weekEnable;
    }

    @Override
    protected int getLayoutResID() {
        // The layout that holds the ids used by the @BindView fields and the @OnClick handler
        // above.
        return R.layout.activity_device_cat_litter_box_shovel_plan;
    }
}
