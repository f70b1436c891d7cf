/*
 * Lets the user pick a feeding time, a repeat pattern and a portion count, then appends that entry
 * to the pet feeder's "MealPlan" property as the third of five setup steps. When started with
 * toWhere "two", it first reads the current MealPlan with a GET. It keeps the raw entries in
 * MealPlanList and their parsed form in list. Submitting checks the new entry against both and, if
 * nothing clashes, sends the full array back with a PUT. Both requests go through devicesControl,
 * whose main-thread callback branches on method and propIdentifier. A PUT answered with meta code
 * 200, or the skip button, opens step four with the device serial and closes this screen.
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

public class DeviceFirstSetStepThreeVFFeederActivity extends BaseActivity implements CommonDialog.OnWeekEnableChangeListener, RulerView.OnValueSelectedListener {

    @BindView(R.id.center_text) TextView mCenterText;
    @BindView(R.id.right_text) TextView mRightText;
    @BindView(R.id.grain_delivery_time) TextView mGrainDeliveryTime;
    @BindView(R.id.time_picker) TimePicker mTimePicker;
    @BindView(R.id.replay_time) TextView mReplayTime;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.feed_num) TextView mFeedNum;
    @BindView(R.id.feed_size) TextView mFeedSize;

    @BindView(R.id.layout_indicator) LinearLayout mLayoutIndicator;

    /**
     * The activity itself, used as the Context for intents, toasts, the repeat dialog and the
     * ruler.
     */
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();

    /**
     * Overwritten in initData from the "deviceSerial" extra. It is sent as a header on every
     * request and passed on to step four.
     */
    private String deviceSerial = "";
    /**
     * Picked time as four digits "HHmm"; for example 7:05 gives "0705". initUI and the picker's
     * listener keep it in step with the TimePicker.
     */
    private String selectTime = "";
    /**
     * Starts as seven characters. onWeekEnableChanged replaces it with eight: a leading flag
     * followed by the seven day characters from the dialog.
     */
    private String weekEnable = "1111111";
    private int enableStatus = 1;
    /**
     * Portion count for the new entry, changed only by onValueSelected.
     */
    private int num = 1;
    /**
     * Parsed entries from the last successful GET, used only to find a clashing time. MealPlanList
     * holds the raw strings that go back in the PUT. Both stay empty unless a GET has succeeded.
     */
    private List<PlanListModel> list = new ArrayList<>();
    private List<String> MealPlanList = new ArrayList<>();
    /**
     * Set when the last MealPlan GET failed or its reply could not be read. createMealPlan then
     * reads again instead of sending a PUT built from empty lists.
     */
    private boolean mealPlanReadFailed = false;
    private LinearSnapHelper snapHelper = new LinearSnapHelper();

    /**
     * Replaced by the "toWhere" extra; only the value "two" makes initApi read the device's plan.
     */
    private String toWhere = "one";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_first_set_step_three_feeder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first so that deviceSerial and toWhere are set before initUI checks
        // the serial and initApi decides whether to send the GET.
        initData();
        initUI();
        initApi();
    }

    private void initUI() {
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.addDevice_title_FirstTimeUseSettings));
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(getString(R.string.addDevice_button_skip));

        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        String replayStr = ModelUtils.getVFReplayStr(mContext, weekEnable);
        mReplayTime.setText(replayStr);

        // The picker is moved to the nearest future half hour before selectTime is read from it,
        // so the default entry uses that time.
        ModelUtils.setNearestFutureHalfHourTime(mTimePicker);
        mTimePicker.setIs24HourView(true);

        // The listener below fires only on a change, so selectTime is also filled here; submitting
        // without touching the picker uses this value.
        selectTime = String.format("%02d%02d", mTimePicker.getHour(), mTimePicker.getMinute());
        mGrainDeliveryTime.setText(String.format("%02d:%02d", mTimePicker.getHour(), mTimePicker.getMinute()));

        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                selectTime = String.format("%02d%02d", hourOfDay, minute);
                mGrainDeliveryTime.setText(String.format("%02d:%02d", hourOfDay, minute));
            }
        });

        // The ruler starts at num and is also given 1 and 20. Each selection comes back through
        // onValueSelected.
        RulerView.initRuler(mContext, mRecyclerView, snapHelper, mFeedSize, num, 1, 20, this);

        if(deviceSerial.contains("9015601") || deviceSerial.contains("9015650")){
            StepIndicatorUtils.setStepIndicator(mContext, mLayoutIndicator, 5, 3);
        }
        else{
            StepIndicatorUtils.setStepIndicator(mContext, mLayoutIndicator, 5, 3);
        }
    }

    private void initApi() {
        // Without this read, MealPlanList stays empty, and submit sends an array that holds only
        // the new entry.
        if(toWhere.equals("two")) {
            GetMealPlan();
        }
    }

    @Override
    protected void initData() {
        toWhere = getIntent().getStringExtra("toWhere");
        deviceSerial = getIntent().getStringExtra("deviceSerial");
    }

    @OnClick({R.id.left_botton, R.id.right_text, R.id.select_replay_time, R.id.submit_btn})
    void click(View v){
        // Returns early on a repeated tap so that a double tap cannot send two PUTs or open step
        // four twice.
        if(Utils.isFastClick()) return;

        switch (v.getId()){
            case R.id.left_botton:
                DeviceFirstSetStepThreeVFFeederActivity.this.finish();
                break;

            case R.id.right_text:
                // Skip goes to step four without writing any meal plan.
                Intent intent = new Intent(mContext, DeviceFirstSetStepFourVFFeederActivity.class);
                intent.putExtra("deviceSerial", deviceSerial);
                startActivity(intent);
                this.finish();
                break;

            case R.id.select_replay_time:
                // The dialog writes its text into mReplayTime and reports the chosen days through
                // onWeekEnableChanged.
                CommonDialog.showVFRepetitiveCycleSelectionDialog(mContext, mReplayTime, weekEnable, this);
                break;

            case R.id.submit_btn:
                createMealPlan();
                break;
        }
    }

    private void createMealPlan() {
        // After a failed read, submit only retries the GET and returns. The user must tap again
        // once the read succeeds, so a PUT is never built from lists that were not loaded.
        if(mealPlanReadFailed){
            GetMealPlan();
            return;
        }
        List<String> tempList = new ArrayList<>();
        // Works on a copy, so MealPlanList keeps the fetched entries if the PUT fails and the user
        // submits again.
        tempList.addAll(MealPlanList);

        String newPlan = ModelUtils.createVFMealPlan(enableStatus, weekEnable, selectTime, num);
        // Characters at index 3 to 6 serve as the time key. The same slice of each stored body is
        // compared against it.
        String planTime = newPlan.substring(3,7);

        boolean isExistSameTime = false;
        boolean isExistSamePlan = false;

        // A matching time alone is enough to refuse, even if the days or portions differ.
        for(int i=0; i<list.size(); i++){
            String time = list.get(i).getBody().substring(3, 7);
            if(time.equals(planTime)) {
                isExistSameTime = true;
                break;
            }
        }

        for(int i=0; i<MealPlanList.size(); i++){
            if(MealPlanList.get(i).equals(newPlan)){
                isExistSamePlan = true;
                break;
            }
        }

        // With no clash, the PUT carries every kept entry plus the new one; two stored entries
        // give a three-element JSON array.
        if(!isExistSameTime && !isExistSamePlan){
            tempList.add(newPlan);

            if(tempList.isEmpty()) tempList.add("");

            SetMealPlan(new JSONArray(tempList).toString());
        }
        else{
            CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SameTime), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0, 0);
        }
    }

    /**
     * Sends the read with an empty body. The reply is handled in devicesControl's GET branch,
     * which refills MealPlanList and list.
     */
    private void GetMealPlan() {
        String method = "GET";
        String propIdentifier = "MealPlan";

        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", deviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "PetFeederRes");
        headers.put("domainIdentifier", "global");
        headers.put("propIdentifier", propIdentifier);

        Map<String, Object> body = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, method, ParseJsonUtils.getHeadersStr(headers), "", propIdentifier);
    }

    /**
     * The body is the JSON array string from createMealPlan. The reply is handled in
     * devicesControl's PUT branch.
     */
    private void SetMealPlan(String body) {
        String method = "PUT";
        String propIdentifier = "MealPlan";

        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", deviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "PetFeederRes");
        headers.put("domainIdentifier", "global");
        headers.put("propIdentifier", propIdentifier);

        devicesControl(Contacts.deviceOtapProp, method, ParseJsonUtils.getHeadersStr(headers), body, propIdentifier);
    }

    /**
     * Every device request goes to one endpoint as a single param map holding url, method, the
     * headers as a string, and body. The work runs on the io scheduler, and the callback runs on
     * the main thread, so it can update views and start activities. The captured method and
     * propIdentifier pick the branch for the reply.
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        Map<String, Object> param = new HashMap<>();
        param.put("url", url);
        param.put("method", method);
        param.put("headers", headers);
        param.put("body", body);

        apiService.devicesControl(ApiClient.createParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Map<String, Object> response) {
                        try {
                            String posts = new Gson().toJson(response);
                            Log.e("ApiService", "method: " + method);
                            Log.e("ApiService", "headers: " + headers);
                            Log.e("ApiService", "Posts: " + posts);

                            // If the reply has no "data" map, the next use throws, and the catch
                            // below handles it.
                            Map<String, Object> data = (Map<String, Object>) response.get("data");

                            switch (method){
                                case "PUT":
                                    switch (propIdentifier){
                                        case "MealPlan":
                                            Map<String, Object> meta = (Map<String, Object>) data.get("meta");

                                            for (Map.Entry<String, Object> entry : meta.entrySet()) {
                                                Object value = entry.getValue();

                                                // Rewrites each Double value as an int, so the (int)
                                                // cast of "code" below succeeds. Without this, a
                                                // Double code would throw ClassCastException into
                                                // the catch.
                                                if (value instanceof Double) {
                                                    double doubleValue = (Double) value;
                                                    meta.put(entry.getKey(), (int) doubleValue);
                                                }
                                            }

                                            int code = (int) meta.get("code");
                                            String message = (String) meta.get("message");

                                            // Only code 200 moves on to step four. Any other code
                                            // shows the server's message, and the user stays here.
                                            if(code == 200){
                                                Intent intent = new Intent(mContext, DeviceFirstSetStepFourVFFeederActivity.class);
                                                intent.putExtra("deviceSerial", deviceSerial);
                                                startActivity(intent);
                                                DeviceFirstSetStepThreeVFFeederActivity.this.finish();
                                            }
                                            else{
                                                CustomToast.showCustomToast(mContext, message, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0, 0);
                                            }
                                            break;
                                    }
                                    break;

                                case "GET":
                                    switch (propIdentifier){
                                        case "MealPlan":
                                            MealPlanList = new ArrayList<>();

                                            if(data.get("data") == null) MealPlanList = new ArrayList<>();
                                            else {
                                                MealPlanList = (List<String>) data.get("data");
                                                // Drops null and empty strings so they neither count
                                                // as clashes nor get sent back in the next PUT.
                                                MealPlanList.removeIf(item -> item == null || item.isEmpty());
                                            }

                                            list = ModelUtils.createVFPlanList(MealPlanList);
                                            // The failure flag is cleared only after the reply has
                                            // been parsed in full.
                                            mealPlanReadFailed = false;
                                            break;
                                    }
                                    break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A GET reply that cannot be read marks the plan as unread. A PUT
                            // reply that cannot be read is only printed, and the user stays on
                            // this step.
                            if(method.equals("GET")) mealPlanReadFailed = true;

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and shown; the user stays on this step.
                        Log.e("ApiService", "Error: " + e.getMessage());
                        // A network failure on the GET also blocks the next submit, which retries
                        // the read instead.
                        if(method.equals("GET")) mealPlanReadFailed = true;
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0, 0);
                    }
                });
    }

    @Override
    public void onWeekEnableChanged(String newEnableStr) {
        // When no day is chosen, only today is switched on, and the flag is '1'. The day string
        // runs Sunday first, so Monday sits at index 6. On a Wednesday, getValue is 3, todayIndex
        // is 2 and index 4 is set, giving "0000100" and weekEnable "10000100".
        if(newEnableStr.equals("0000000")){
            int todayIndex = LocalDate.now().getDayOfWeek().getValue()-1; // 0 = Monday
            StringBuilder enableStr = new StringBuilder("0000000");
            enableStr.setCharAt(6-todayIndex, '1');
            this.weekEnable = "1" + enableStr.toString();
        }
        else{
            // With at least one day chosen, the flag is '0'; for example "1111111" becomes
            // "01111111".
            this.weekEnable = "0" + newEnableStr;
        }
    }

    @Override
    public void onValueSelected(int newValue) {
        // Stores the ruler value and shows it in mFeedNum followed by the copies string.
        num = newValue;
        mFeedNum.setText(num + getString(R.string.common_text_xCopies));
    }
}
