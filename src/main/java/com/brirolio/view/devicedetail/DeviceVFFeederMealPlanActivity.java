/*
 * Lets the user build one feeding plan entry for a feeder and save it to the device alongside the
 * plans already stored there. On creation it reads the intent extras, binds the views, seeds the
 * time picker and ruler, and sends a GET for the MealPlan property. The reply fills MealPlanList
 * and the parsed list and sets mealPlanLoaded. Time picker, repeat-cycle dialog and ruler
 * callbacks update selectTime, weekEnable and num, which createMealPlan turns into a plan string.
 * That string is appended to the loaded plans and sent as a PUT through the same devicesControl
 * path, and a reply code of 200 closes the screen.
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
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Registered as the listener for both the repeat-cycle dialog and the ruler, so those widgets
 * write straight into weekEnable and num.
 */
public class DeviceVFFeederMealPlanActivity extends BaseActivity implements CommonDialog.OnWeekEnableChangeListener , RulerView.OnValueSelectedListener {


    @BindView(R.id.center_text)
    TextView mCenterText;
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Read from the intent in initData and sent as a header on every request; getStringExtra
     * returns null if the extra is absent.
     */
    private String deviceSerial = "";
    /**
     * Four digits, hours then minutes, both zero padded: 7:05 becomes "0705".
     */
    private String selectTime = "";
    /**
     * Passed to the repeat-cycle dialog, the plan string and the duplicate check;
     * onWeekEnableChanged rewrites it.
     */
    private String weekEnable = "1111111";
    /**
     * No code in this class changes it, so every plan is built with 1.
     */
    private int enableStatus = 1;
    /**
     * Portion count from the ruler; it starts at 1 and is replaced in onValueSelected.
     */
    private int num = 1;
    private Dialog dialog;
    /**
     * Parsed form of MealPlanList, rebuilt after each GET and used only for the duplicate check.
     */
    private List<PlanListModel> list = new ArrayList<>();
    /**
     * Raw plan strings from the last successful GET; createMealPlan copies it and never changes
     * it.
     */
    private List<String> MealPlanList = new ArrayList<>();
    private LinearSnapHelper snapHelper = new LinearSnapHelper();
    /**
     * Intent extra with default 0; when it is 0, createMealPlan also passes the new plan to
     * ModelUtils.updateFeederMealPlan.
     */
    private int status = 0;
    /**
     * Set only after a GET reply is parsed; until then createMealPlan refetches instead of
     * sending.
     */
    private boolean mealPlanLoaded = false;
    /**
     * Collects every request subscription so onDestroy can dispose them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @BindView(R.id.grain_delivery_time)
    TextView mGrainDeliveryTime;
    @BindView(R.id.time_picker)
    TimePicker mTimePicker;
    @BindView(R.id.replay_time)
    TextView mReplayTime;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.feed_num)
    TextView mFeedNum;
    @BindView(R.id.feed_size)
    TextView mFeedSize;

    @Override
    protected void initData() {
        deviceSerial = getIntent().getStringExtra("deviceSerial");
        status = getIntent().getIntExtra("status",0);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_vf_feeder_meal_plan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initApi, because GetMealPlan puts deviceSerial into the request headers.
        initData();
        initUI();
        initApi();
    }

    @Override
    protected void onDestroy() {
        // Disposing pending requests stops their callbacks from touching the dialog and views
        // after the activity is gone.
        disposables.clear();
        super.onDestroy();
    }




    private void initUI() {
        // Must run first, since every line below uses bound views.
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.initialSetup_button_createAFeedingPlan));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        // 设置重复周期的显示文字
        String timeFormat = ModelUtils.getVFReplayStr(mContext,weekEnable);
        mReplayTime.setText(timeFormat);
        // Kept for reuse: both request callbacks cancel it, and createMealPlan shows it again
        // before it sends or refetches.
        dialog = CommonDialog.showLoadingDialog(mContext,getString(R.string.common_loading));
        // 设置为最近的未来半点时间
        ModelUtils.setNearestFutureHalfHourTime(mTimePicker);
        // 设置TimePicker的格式
        mTimePicker.setIs24HourView(true);
        // 初始化当选定的数据
        selectTime = String.format("%02d%02d", mTimePicker.getHour(),mTimePicker.getMinute());
        // Seeds selectTime and the label from the picker's initial time, so a plan can be
        // submitted without touching the picker.
        mGrainDeliveryTime.setText(String.format("%02d:%02d", mTimePicker.getHour(),mTimePicker.getMinute()));
        // 设置时间选择器的监听事件
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                selectTime = String.format("%02d%02d", hourOfDay,minute);
                mGrainDeliveryTime.setText(String.format("%02d:%02d", hourOfDay,minute));
            }
        });
        // The ruler reports changes back through onValueSelected; num supplies the starting value
        // of 1.
        RulerView.initRuler(mContext,mRecyclerView,snapHelper,mFeedSize,num,1,20,this);
    }



    private void initApi() {
        // The GET result arrives asynchronously, and mealPlanLoaded stays false until it does.
        GetMealPlan();
    }



    @OnClick({R.id.left_botton, R.id.select_replay_time,R.id.submit_btn})
    void click(View view) {
        // The generated binding routes all three buttons here through debounced listeners.
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.select_replay_time:
                CommonDialog.showVFRepetitiveCycleSelectionDialog(mContext,mReplayTime,weekEnable,this);
                break;
            case R.id.submit_btn:
                createMealPlan();
                break;
        }
    }


    /**
     * Builds a plan string from the current choices and sends it only if the current plans have
     * loaded and ModelUtils.isExistVFPlan finds no matching plan in list. If a matching plan
     * exists it shows the same-time toast and sends nothing. If the plans have not loaded it
     * reads them again and sends nothing.
     */
    private void createMealPlan() {
        if (!mealPlanLoaded) {
            dialog.show();
            GetMealPlan();
            return;
        }
        String str = ModelUtils.createVFMealPlan(enableStatus,weekEnable,selectTime, num);
        if(!ModelUtils.isExistVFPlan(str,weekEnable,list,-1)) {
            dialog.show();
            // Added to a copy, so the PUT carries every existing plan plus this one and a failed
            // request leaves MealPlanList as read from the device.
            List<String> plans = new ArrayList<>(MealPlanList);
            plans.add(str);
            if (status == 0) {
                ModelUtils.updateFeederMealPlan(str);
            }
            // Sends the whole list as one JSON array of strings; the PUT reply decides whether the
            // screen closes.
            SetMealPlan(new JSONArray(plans).toString());
        }else{
            CustomToast.showCustomToast(mContext,getString(R.string.GEM_tsterr_SameTime), Gravity.CENTER, 0,0,0);
        }

    }



    /**
     * Builds the MealPlan property headers and issues a GET with an empty body; the reply is
     * handled in the GET branch of devicesControl.
     */
    private void GetMealPlan() {
        // 请求头参数
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", deviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "MealPlan");
        String body = "";
        Map<String, Object> map = new HashMap<>();
        // The headers are flattened into one string because devicesControl sends them as a single
        // request field.
        String headersStr = ParseJsonUtils.getHeadersStr(headers);
        devicesControl(Contacts.deviceOtapProp, "GET", headersStr, body, "MealPlan");
    }

    /**
     * Uses the same headers as GetMealPlan, but with PUT and the full plan array built in
     * createMealPlan as the body.
     */
    private void SetMealPlan(String body) {
        // 请求头参数
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", deviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "MealPlan");
        String headersStr = ParseJsonUtils.getHeadersStr(headers);
        devicesControl(Contacts.deviceOtapProp, "PUT", headersStr, body, "MealPlan");
    }

    /**
     * Wraps url, method, headers and body into one parameter map for apiService.devicesControl.
     * The request runs on the io scheduler and the reply is handled on the main thread. The reply
     * is dispatched by method and property: GET fills the plan fields, and PUT checks meta.code.
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        // 请求参数
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("url", url);
        requestMap.put("method", method);
        requestMap.put("headers", headers);
        requestMap.put("body", body);
        Map<String, Object> param = ApiClient.createParam(requestMap);
        Single<Map<String, Object>> devicesControl = apiService.devicesControl(param);
        devicesControl.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Map<String, Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(Map<String, Object> response) {
                // Cancelled before parsing, so the loading dialog closes whether parsing succeeds
                // or throws.
                dialog.cancel();
                try {
                    Log.e("ApiService", "Posts:*********** " + new Gson().toJson(response));
                    Log.e("ApiService", "method: " + method);
                    Log.e("ApiService", "headers: " + headers);
                    Log.e("ApiService", "body: " + body);
                    // Any missing key or wrong type below throws and lands in the catch, which
                    // shows the generic failure toast.
                    Map<String, Object> data = (Map<String, Object>) response.get("data");
                    switch (method) {
                        case "GET":
                            switch (propIdentifier) {
                                case "MealPlan":
                                    MealPlanList = new ArrayList<>();
                                    if (data.get("data") == null) {
                                        MealPlanList = new ArrayList<>();
                                    } else {
                                        MealPlanList = (List<String>) data.get("data");
                                        // Drops null and empty entries, so they are neither parsed
                                        // nor resent in the next PUT.
                                        MealPlanList.removeIf(str -> str == null || str.isEmpty());
                                    }
                                    list = ModelUtils.createVFPlanList(MealPlanList);
                                    mealPlanLoaded = true;
                                    break;
                            }
                            break;
                        case "PUT":
                            Map<String, Object> meta = (Map<String, Object>) data.get("meta");
                            switch (propIdentifier) {
                                case "MealPlan":
                                    // Converts any Double values to Integer, because casting a
                                    // boxed Double with (int) throws ClassCastException.
                                    for (Map.Entry<String, Object> entry : meta.entrySet()) {
                                        if (entry.getValue() instanceof Double) {
                                            meta.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                        }
                                    }
                                    int code = (int) meta.get("code");
                                    String message = (String) meta.get("message");
                                    // Only 200 closes the screen; any other code shows the
                                    // returned message and keeps the user's choices in place.
                                    if(code == 200) {
                                        finish();
                                    }else{
                                        CustomToast.showCustomToast(mContext,message,Gravity.CENTER, 0,0,0);
                                    }
                                    break;
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showCustomToast(mContext,getString(R.string.app_common_fail),Gravity.CENTER, 0,0,0);
                }
            }


            @Override
            public void onError(Throwable e) {

                // A failure leaves mealPlanLoaded unchanged, so after a failed GET the next submit
                // fetches the plans again.
                dialog.cancel();
                Log.e("ApiService", "Error: " + e.getMessage());
                CustomToast.showCustomToast(mContext,getString(R.string.app_common_fail),Gravity.CENTER, 0,0,0);
            }
        });
    }
    @Override
    public void onWeekEnableChanged(String data) {
        // An all-zero selection is replaced by a single '1' for today. DayOfWeek runs from Monday
        // 1 to Sunday 7, so Monday sets index 6 and Sunday sets index 0, and the result gets the
        // prefix "1". Any other selection gets the prefix "0".
        if(data.equals("0000000")){
            DayOfWeek dayOfWeek = LocalDate.now().getDayOfWeek();
            int dayOfWeekValue = dayOfWeek.getValue()-1;
            StringBuilder builder = new StringBuilder("0000000");
            builder.setCharAt(6 - dayOfWeekValue, '1');
            weekEnable = "1"+builder.toString();
        }else{
            weekEnable = "0"+data;
        }
    }

    @Override
    public void onValueSelected(int value) {
        // Called by the ruler; the label shows the value followed by the localized copies suffix.
        num = value;
        mFeedNum.setText(num+getString(R.string.common_text_xCopies));
    }
}
