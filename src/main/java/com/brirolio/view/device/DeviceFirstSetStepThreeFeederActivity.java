/*
 * Runs the third step of a feeder's first-time setup. The user picks a feeding time, a repeat
 * cycle over the week and a portion count, then saves one meal plan to the device. When opened
 * with toWhere "two", it first reads the device's MealPlan property and then the custom date list,
 * and merges them into list so that a clashing time can be rejected. Submitting either appends the
 * new plan string to the loaded plans and PUTs the whole array, or, for an all-zero week mask,
 * posts a single dated entry. A successful save or the skip button opens step four; the back
 * button returns to step two.
 */
package com.brirolio.view.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class DeviceFirstSetStepThreeFeederActivity extends BaseActivity implements CommonDialog.OnWeekEnableChangeListener, RulerView.OnValueSelectedListener {
    private Context mContext = this;
    /**
     * Shared service used for every device request on this screen.
     */
    private ApiService apiService = ApiClient.getApiService();

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.feed_num)
    TextView mFeedNum;
    @BindView(R.id.feed_size)
    TextView mFeedSize;
    @BindView(R.id.grain_delivery_time)
    TextView mGrainDeliveryTime;
    @BindView(R.id.replay_time)
    TextView mReplayTime;
    @BindView(R.id.time_picker)
    TimePicker mTimePicker;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;
    /**
     * selectTime holds the picked time as four digits, so 07:30 is "0730". weekEnable is a
     * seven-character mask that starts with all seven set, and "0000000" sends a save down the
     * no-repeat path.
     */
    private String deviceSerial = "", selectTime = "", weekEnable = "1111111";
    /**
     * num is the portion count from the ruler, which runs from 1 to 20. enableStatus stays 1 here
     * and goes into every plan string.
     */
    private int enableStatus = 1, num = 1;
    /**
     * Merged existing plans used by the duplicate check. The list stays empty until
     * devicesControlCustom succeeds, so a check made before then finds no clash.
     */
    private List<PlanListModel> list = new ArrayList<>();
    /**
     * Raw plan strings read from the device, with null and empty entries removed. A repeating save
     * sends these plus the new plan.
     */
    private List<String> MealPlanList = new ArrayList<>();
    /**
     * Set when the MealPlan read fails. While it is true, submit retries the read instead of
     * saving, so a save cannot replace plans that were never loaded.
     */
    private boolean mealPlanLoadFailed = false;


    private LinearSnapHelper snapHelper = new LinearSnapHelper();

    /**
     * Only the value "two" triggers loading of existing plans. initData overwrites this default
     * with the intent extra.
     */
    private String toWhere = "one";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because initUI reads deviceSerial and initApi reads toWhere.
        initData();
        initUI();
        initApi();
    }

    private void initUI() {
        // Binding has to happen before any of the view fields below are touched.
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.addDevice_title_FirstTimeUseSettings));
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(getString(R.string.addDevice_button_skip));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true); //黑色文字

        // The label shows the cycle text for the current mask.
        String replayTime = ModelUtils.getReplayStr(mContext, weekEnable);
        //选择周期时间
        mReplayTime.setText(replayTime);

        //滑动时间选择器
        ModelUtils.setNearestFutureHalfHourTime(mTimePicker);
        mTimePicker.setIs24HourView(true);
        // Seeds selectTime from the picker's starting position, so a submit made without touching
        // the picker still has a time. For example, 9:05 gives "0905" and the label "09:05".
        selectTime = String.format("%02d%02d", mTimePicker.getHour(), mTimePicker.getMinute());
        mGrainDeliveryTime.setText(String.format("%02d:%02d", mTimePicker.getHour(), mTimePicker.getMinute()));
        // Keeps selectTime and the label in step with every picker change.
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // 处理时间改变的逻辑
                selectTime = String.format("%02d%02d", hourOfDay, minute);
                mGrainDeliveryTime.setText(String.format("%02d:%02d", hourOfDay, minute));
            }
        });

        //选择食物大小
        RulerView.initRuler(mContext, mRecyclerView, snapHelper, mFeedSize, num, 1, 20, this);

        //底部指示器
        if (deviceSerial.contains("9015601") || deviceSerial.contains("9015650")){
            StepIndicatorUtils.setStepIndicator(mContext, mLayoutIndicator, 5, 3);
        }else {
            StepIndicatorUtils.setStepIndicator(mContext, mLayoutIndicator, 5, 3);
        }
    }

    private void initApi() {
        // From any other entry, list and MealPlanList stay empty.
        if (toWhere.equals("two")){
            GetMealPlan();
        }
    }

    @Override
    protected void initData() {
        // Both extras replace the field defaults set above.
        toWhere = getIntent().getStringExtra("toWhere");
        deviceSerial = getIntent().getStringExtra("deviceSerial");
    }

    @OnClick({R.id.left_botton, R.id.select_replay_time, R.id.submit_btn, R.id.right_text})
    void click(View view) {
        // Rapid repeat taps are dropped, so one submit cannot start two saves.
        if (Utils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.left_botton:
                // Back reopens step two with toWhere "two" and the trough category, then closes
                // this screen.
                Intent intent1 = new Intent(mContext, DeviceFirstSetStepTwoActivity.class);
                intent1.putExtra("deviceSerial", deviceSerial);
                intent1.putExtra("toWhere", "two");
                intent1.putExtra("categ", "FeedingTrough");
                startActivity(intent1);
                finish();
                break;
            case R.id.select_replay_time:
                // The dialog is handed the label, and it reports the chosen mask through
                // onWeekEnableChanged.
                CommonDialog.showRepetitiveCycleSelectionDialog(mContext, mReplayTime, weekEnable,this);
                break;
            case R.id.submit_btn:
                createMealPlan();
                break;
            case R.id.right_text:
                //跳过
                Intent intent = new Intent(mContext, DeviceFirstSetStepFourFeederActivity.class);
                // Skip moves on to step four without saving anything.
                intent.putExtra("deviceSerial", deviceSerial);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void createMealPlan() {
        // After a failed load, submit only retries the read. The user must tap again to save once
        // the plans have arrived.
        if (mealPlanLoadFailed) {
            GetMealPlan();
            return;
        }
        // Builds the plan string from the status, mask, time, portions and serial.
        String mealPlan = ModelUtils.createMealPlan(enableStatus, weekEnable, selectTime, num, deviceSerial);
        /**********判断重复时候相同方法*/
        if (ModelUtils.isExistPlan(mealPlan, weekEnable, list, 0, -1)) {
            CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SameTime), Gravity.CENTER, 0, 0, 0);
        } else {
            // A plan with no repeat days is saved as a one-off dated entry, not in the MealPlan
            // array.
            if (weekEnable.equals("0000000")) {
                addNoRepeat();
            } else {
                // Works on a copy, so MealPlanList is unchanged if the save fails. For example,
                // with two loaded plans the PUT body is a JSON array of three strings.
                List<String> plans = new ArrayList<>(MealPlanList);
                plans.add(mealPlan);
                if (plans.size() == 0) plans.add("");
                SetMealPlan(new JSONArray(plans).toString());
            }
        }
    }

    //不重复
    private void addNoRepeat() {
        try {
            //不重复需要去拼接Date
            if (selectTime.length() == 4 && selectTime.matches("\\d{4}")) {
                // Turns "0730" into "07:30". The guard stops an already converted value from being
                // split again, because "07:30" has length 5.
                selectTime = selectTime.substring(0, 2) + ":" + selectTime.substring(2);
            }
            // The body looks like {"date":"07:30","num":2}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", selectTime);
            jsonObject.put("num", num);
            devicesControlCustomAdd(jsonObject.toString());
        } catch (JSONException e) {
            // A JSON failure is only logged, and nothing is sent.
            e.printStackTrace();
        }

    }

    /*****Api*/
    private void GetMealPlan() {
        // The headers address the MealPlan property in the global domain of the PetFeederRes
        // resource, at index 0 of this device.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", deviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "PetFeederRes");
        headers.put("domainIdentifier", "global");
        headers.put("propIdentifier", "MealPlan");

        Map<String, Object> body = new HashMap<>();
        // A GET with an empty body map. The last argument selects the MealPlan branch in
        // onSuccess.
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "MealPlan");
    }

    /**
     * Same address as GetMealPlan. The body is the full JSON array of plan strings.
     */
    private void SetMealPlan(String body) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", deviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "PetFeederRes");
        headers.put("domainIdentifier", "global");
        headers.put("propIdentifier", "MealPlan");
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headers), body, "MealPlan");
    }

    /**
     * Packs url, method, headers and body into one request through ApiClient.createParam. The call
     * runs on an IO thread, and its result is handled on the main thread, where method and
     * propIdentifier choose the branch.
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("url", url);
        dataMap.put("method", method);
        dataMap.put("headers", headers);
        dataMap.put("body", body);
        Map<String, Object> param = ApiClient.createParam(dataMap);

        apiService.devicesControl(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Map<String, Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @SuppressWarnings("unchecked") // Suppress unchecked warning
            @Override
            public void onSuccess(Map<String, Object> response) {
                String posts = new Gson().toJson(response);
                Log.e("ApiService", "method: " + method);
                Log.e("ApiService", "headers: " + headers);
                Log.e("ApiService", "Posts: " + posts);
                // For a GET, this map's own "data" entry holds the plan list. For a PUT, its
                // "meta" entry holds the result code and message.
                Map<String, Object> data = (Map<String, Object>) response.get("data");
                switch (method) {
                    case "GET":
                        switch (propIdentifier) {
                            case "MealPlan":
                                // A successful read clears the failure flag, so the next submit
                                // saves.
                                mealPlanLoadFailed = false;
                                MealPlanList = new ArrayList<>();
                                if (data.get("data") == null) {
                                    MealPlanList = new ArrayList<>();
                                } else {
                                    MealPlanList = (List<String>) data.get("data");
                                    // Blank entries are dropped so they are not sent back in the
                                    // next PUT.
                                    MealPlanList.removeIf(plan -> plan == null || plan.isEmpty());
                                }
                                // The custom list is read only after the plans arrive, because
                                // createPlanList needs both.
                                devicesControlCustom();
                                break;
                            default:break;
                        }
                        break;
                    case "PUT":
                        Map<String, Object> meta = (Map<String, Object>) data.get("meta");
                        switch (propIdentifier) {
                            case "MealPlan":
                                // 遍历并处理 "Double"
                                for (Map.Entry<String, Object> entry : meta.entrySet()) {
                                    // Gson reads JSON numbers in a Map as Double, so the code
                                    // arrives as 200.0. Converting it to int lets the cast below
                                    // succeed. Replacing the value of an existing key does not
                                    // change the map's structure during iteration.
                                    if (entry.getValue() instanceof Double) {
                                        meta.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                    }
                                }

                                int code = (int) meta.get("code");
                                String message = (String) meta.get("message");
                                // On code 200 the flow moves to step four. Any other code shows
                                // the device's message and stays here.
                                if (code == 200) {
                                    Intent intent = new Intent(mContext, DeviceFirstSetStepFourFeederActivity.class);
                                    intent.putExtra("deviceSerial", deviceSerial);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    CustomToast.showCustomToast(mContext, message, Gravity.CENTER, 0, 0, 0);
                                }
                                break;
                            default:
                                break;
                        }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are logged and shown; the screen stays where it is.
                Log.e("ApiService", "Error: " + e.getMessage());
                // Only a failed read sets the flag. A failed PUT leaves it as it was, so the user
                // can simply submit again.
                if (method.equals("GET")) mealPlanLoadFailed = true;
                CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
            }
        });
    }

    //读取时间日期
    private void devicesControlCustom() {
        // Asks for the custom MealPlan entries of this device in the global domain.
        Map<String, Object> data = new HashMap<>();
        data.put("deviceSerial", deviceSerial);
        data.put("attribute", "MealPlan");
        data.put("domainId", "global");
        Map<String, Object> param = ApiClient.createParam(data);

        apiService.devicesControlCustom(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<devicesControlCustomListModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(devicesControlCustomListModel posts) {
                // Merges the raw plan strings with the returned custom list into list. A failure
                // is ignored, which leaves list as it was.
                list = ModelUtils.createPlanList(MealPlanList, posts.getData().getList());
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Posts one no-repeat entry with enable 1. The body is the JSON built by addNoRepeat.
     */
    private void devicesControlCustomAdd(String json) {
        Map<String, Object> data = new HashMap<>();
        data.put("deviceSerial", deviceSerial);
        data.put("enable", 1);
        data.put("attribute", "MealPlan");
        data.put("domainId", "global");
        data.put("body", json);
        Log.e("ApiService", "devicesControlCustom");
        Map<String, Object> param = ApiClient.createParam(data);

        apiService.devicesControlCustomAdd(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpSuccessModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(HttpSuccessModel posts) {
                String postsStr = new Gson().toJson(posts);
                Log.e("ApiService devicesControlCustom", "Posts: " + postsStr);
                // Only code "200" advances. Any other code leaves the screen as it is, with no
                // message.
                if (posts.getCode().equals("200")) {
                    Intent intent = new Intent(mContext, DeviceFirstSetStepFourFeederActivity.class);
                    intent.putExtra("deviceSerial", deviceSerial);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
            }
        });
    }

    @Override
    public void onWeekEnableChanged(String weekEnable) {
        // Only the field changes here. The new mask takes effect on the next submit.
        this.weekEnable = weekEnable;
    }

    @Override
    public void onValueSelected(int value) {
        // A value of 3 shows "3" followed by the copies text.
        num = value;
        mFeedNum.setText(num + getString(R.string.common_text_xCopies));
    }

    @Override
    protected int getLayoutResID() {
        // Layout that supplies every view bound by the binding class.
        return R.layout.activity_device_first_set_step_three_feeder;
    }
}
