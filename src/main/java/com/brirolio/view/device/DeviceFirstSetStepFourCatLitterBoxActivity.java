/*
 * Runs the litter-box cleaning-schedule step of first-time setup: the user picks a time and repeat
 * days, and a successful write opens step five. When started with toWhere "two", it first reads
 * the device's stored plan strings through the devicesControl proxy. It then fetches the custom
 * timers and merges both into list, which later submits check for duplicates. A repeating plan is
 * appended to the fetched strings and written with a PUT. A one-time plan ("0000000") first
 * creates a custom timer, and only that call's success triggers the PUT. Network callbacks run on
 * the main thread and share the activity's fields.
 */
package com.brirolio.view.device;

import android.app.Dialog;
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
import com.brirolio.view.home.HomeActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceFirstSetStepFourCatLitterBoxActivity extends BaseActivity implements CommonDialog.OnWeekEnableChangeListener {
    /**
     * Used for toasts, dialogs and intents; it is the activity itself.
     */
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Device serial from the launching intent; it is sent with every request and forwarded to step
     * five.
     */
    private String deviceSerial = "";
    /**
     * Chosen time as four digits, hours then minutes, e.g. 7:30 becomes "0730"; addNoRepeat
     * rewrites it in place to "07:30".
     */
    private String selectTime = "";
    /**
     * Seven-character day mask that starts with every day enabled; "0000000" selects the one-time
     * path in createShovelPlan, and onWeekEnableChanged replaces it.
     */
    private String weekEnable = "1111111";
    /**
     * Passed as-is to ModelUtils.createShovelPlan; nothing here changes it.
     */
    private int enableStatus = 1;
    /**
     * Merged plan models read by the duplicate check; it stays empty unless both fetches on the
     * "two" path succeed.
     */
    private List<PlanListModel> list = new ArrayList<>();
    /**
     * Plan strings read from the device, with null and empty entries removed; each submit copies
     * it, and the copy becomes the PUT body.
     */
    private List<String> ShovelPlanList = new ArrayList<>();
    /**
     * Read from the intent; only the value "two" triggers fetching the existing plans.
     */
    private String toWhere = "one";
    /**
     * Set when the plan GET fails; while it is set, submit retries the GET instead of writing.
     */
    private boolean shovelPlanLoadFailed = false;
    /**
     * The plan list a one-time plan writes once its timer is added.
     */
    private String shovelPlanBody;

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.grain_delivery_time)
    TextView mGrainDeliveryTime;
    @BindView(R.id.time_picker)
    TimePicker mTimePicker;
    @BindView(R.id.replay_time)
    TextView mReplayTime;
    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;


    /**
     * Loading dialog built once in initUI; only SetShovelPlan shows it, and both devicesControl
     * callbacks cancel it.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_first_step_four_cat_litter_box;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initApi, because initApi reads toWhere; initUI binds the views
        // the later code uses.
        initData();
        initUI();
        initApi();

    }

    @Override
    protected void initData() {
        toWhere = getIntent().getStringExtra("toWhere") ;
        deviceSerial = getIntent().getStringExtra("deviceSerial") ;
    }

    private void initUI() {
        // Binding must happen before any view field below is touched.
        ButterKnife.bind(this) ;
        mCenterText.setText(getText(R.string.addDevice_title_FirstTimeUseSettings));
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(getString(R.string.addDevice_button_skip));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        // Shows the repeat text for the starting mask before the user opens the cycle dialog.
        String replayStr = ModelUtils.getReplayStr(mContext, weekEnable);
        mReplayTime.setText(replayStr);

        // 设置定时器 设置定时器为当前时间往后半小时
        ModelUtils.setNearestFutureHalfHourTime(mTimePicker) ;

        // 设置为 24 小时制
        mTimePicker.setIs24HourView(true);

        // Seeding selectTime from the preset picker means a submit without touching the picker
        // still uses the preset time.
        selectTime = String.format("%02d%02d", mTimePicker.getHour(), mTimePicker.getMinute());
        mGrainDeliveryTime.setText(String.format("%02d:%02d", mTimePicker.getHour(), mTimePicker.getMinute()));
        // 设置监听器
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // 获取选定的时间并显示
                selectTime = String.format("%02d%02d", hourOfDay, minute);
                // Keeps selectTime and the label in step, both zero-padded, e.g. 9:05 gives "0905"
                // and "09:05".
                mGrainDeliveryTime.setText(String.format("%02d:%02d", hourOfDay, minute));
            }
        });

        // Created here but not shown; SetShovelPlan shows it before a write.
        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));

        // Step
        StepIndicatorUtils.setStepIndicator(mContext, mLayoutIndicator, 7, 4);
    }


    /**
     * One handler serves four views: back, skip, submit and the repeat-day row.
     */
    @OnClick({R.id.left_botton, R.id.right_text, R.id.submit_btn, R.id.select_replay_time})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;

            case R.id.right_text:
                // 跳转主页
                Intent intent1 = new Intent(mContext, HomeActivity.class);
                // CLEAR_TOP with SINGLE_TOP returns to an existing HomeActivity in the task and
                // closes the activities above it instead of stacking a new one; finish then
                // removes this step as well.
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent1);
                finish();
                break;

            case R.id.submit_btn:
                createShovelPlan();
                break;

            case R.id.select_replay_time:
                // Passing this registers the activity as the listener, so the chosen mask comes
                // back through onWeekEnableChanged.
                CommonDialog.showRepetitiveCycleSelectionDialog(mContext, mReplayTime, weekEnable, this);
                break;

            default:
                break;
        }
    }


    private void initApi() {
        // Only the "two" path loads existing plans; otherwise ShovelPlanList and list stay empty
        // and the new plan is written on its own.
        if(toWhere.equals("two")) {
            // 获取当前的铲屎计划
            GetShovelPlan();
        }
    }



    /**
     * Checks the chosen plan for duplicates and picks one of two write paths based on weekEnable.
     */
    private void createShovelPlan() {
        // After a failed load ShovelPlanList is empty, so writing now would send only the new
        // plan; instead the load is retried and the user has to submit again.
        if (shovelPlanLoadFailed) {
            GetShovelPlan();
            return;
        }
        String planStr = ModelUtils.createShovelPlan(enableStatus, weekEnable, selectTime);

        // If ModelUtils.isExistPlan reports a match against list, the same-time toast is shown and
        // nothing is sent.
        boolean isSamePlanOrTime = ModelUtils.isExistPlan(planStr, weekEnable, list, 1, -1);
        // 判断是否有重复时间
        if(!isSamePlanOrTime) {
            // Working on a copy keeps ShovelPlanList unchanged if the write fails, so a retry
            // starts again from the fetched strings.
            List<String> planList = new ArrayList<>(ShovelPlanList);
            if (weekEnable.equals("0000000")) {
                // A one-time plan is not added to the string list; it is created as a custom
                // timer, and the later PUT writes back only the existing strings.
                addNoRepeat();
            } else {
                planList.add(planStr);
            }

            if(planList.size() == 0) {
                // An empty list is sent as [""] rather than [], e.g. for a first one-time plan on
                // a device with no stored plans.
                planList.add("") ;
            }

            JSONArray jsonArray = new JSONArray(planList);

            // A one-time plan writes the list (and moves on) only once its timer is added, so a
            // failed add keeps the user on this step.
            if (weekEnable.equals("0000000")) {
                // Stored for the custom-timer success callback; it is set before that callback
                // runs, because the response is delivered on the main thread after this method
                // returns.
                shovelPlanBody = jsonArray.toString();
            } else {
                SetShovelPlan(jsonArray.toString());
            }

        } else {
            CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SameTime), Gravity.CENTER, 0, 0, 0);
        }

    }

    // 执行 用于不重复
    private void addNoRepeat() {
        try {
            // 如果 selectTime 的长度是四个字符，并且是数字
            if (selectTime.length() == 4 && selectTime.matches("\\d{4}")) {
                // Turns "0930" into "09:30" for the timer body {"date":"09:30"}; a value that
                // already contains a colon fails the four-digit check, so a second submit does not
                // add another colon.
                selectTime = selectTime.substring(0, 2) + ":" + selectTime.substring(2);
            }
            JSONObject json = new JSONObject();
            json.put("date", selectTime);

            devicesControlCustomAdd(json.toString());
        } catch (JSONException e) {
            // A JSON error is only logged; no request is sent and no message is shown.
            e.printStackTrace();
        }
    }


    /**
     * Reads the device's ShovelPlan property through the devicesControl proxy; the headers select
     * the property, and the body is empty.
     */
    private void GetShovelPlan() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", deviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "ShovelPlan");


        // 第一引入参数
        Map<String, Object> bodyMap = new HashMap<>();

        // The last argument tells the response handler which property branch to take.
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(bodyMap), "ShovelPlan" );
    }

    /**
     * Writes the full plan array; body must be a JSON array string, e.g. ["a","b"] or [""].
     */
    private void SetShovelPlan(String body) {
        // Shown before the request; the success and error paths in devicesControl both cancel it.
        dialog.show();
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", deviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "ShovelPlan");

        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headers), body, "ShovelPlan");
    }


    /**
     * Sends one proxied device request that carries the target url, method, headers and body as
     * fields; the reply is handled by method first and then by property.
     */
    private void devicesControl(String url, String method,String headers, String body ,String propIdentifier ){
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("method", method);
        params.put("headers", headers);
        params.put("body", body);


        // 第一引入参数
        Map<String, Object> bodyMap = ApiClient.createParam(params);
        // Runs the request on the IO scheduler and delivers the result on the main thread, so the
        // callbacks can touch views and fields directly.
        apiService.devicesControl(bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull Map<String, Object> map) {
                        dialog.cancel();
                        Log.e("ApiService", "Posts: " + new Gson().toJson(map));
                        Log.e("ApiService", "method: " + method);
                        Log.e("ApiService", "headers: " + headers);
                        Log.e("ApiService", "body: " + body);

                        // The reply nests a data map: a PUT reads data.meta, and a GET reads
                        // data.data.
                        Map<String, Object> data  = (Map<String, Object>) map.get("data") ;
                        // 拿到 ShovelPlan list
                        switch (method) {
                            case "PUT":
                                Map<String, Object> meta = (Map<String, Object>) data.get("meta") ;

                                switch (propIdentifier) {
                                    case "ShovelPlan":
                                        // 遍历 map，将所有 Double 值转换为 int
                                        for (Map.Entry<String, Object> entry : meta.entrySet()) {
                                            // Numbers in the parsed map may arrive as Double, e.g.
                                            // 200.0, so they are converted to int before the int
                                            // cast below.
                                            if (entry.getValue() instanceof Double) {
                                                meta.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                            }
                                        }

                                        int code = (int) meta.get("code");
                                        String message = (String) meta.get("message");

                                        // Any code other than 200 shows the server's message and
                                        // keeps the user on this step to try again.
                                        if(code != 200) {
                                            CustomToast.showCustomToast(mContext, message, Gravity.CENTER, 0, 0, 0);
                                        } else {
                                            // Only a confirmed write moves on to step five,
                                            // passing the serial along.
                                            Intent intent1 = new Intent(mContext, DeviceFirstSetStepFiveCatLitterBoxActivity.class);
                                            intent1.putExtra("deviceSerial", deviceSerial);
                                            startActivity(intent1);
                                            finish();

                                        }

                                        break;
                                }

                                break;

                            case "GET":
                                switch (propIdentifier) {
                                    case "ShovelPlan":// 铲屎计划
                                        // Clearing the flag returns submit to normal once a load
                                        // succeeds.
                                        shovelPlanLoadFailed = false;
                                        // Reset first, so a reply without data leaves an empty
                                        // list rather than the old one.
                                        ShovelPlanList = new ArrayList<>() ;
                                        if(data.get("data") == null) {
                                            ShovelPlanList = new ArrayList<>() ;
                                        } else {
                                            // The reply is taken as a list of strings and then
                                            // filtered in place.
                                            ShovelPlanList = (List<String>) data.get("data");

                                            // 此处去掉空串元素, 因为后续要转 JSONArray
                                            // 删除数组中的空元素
                                            ShovelPlanList.removeIf(item -> item == null || item.isEmpty());
                                        }

                                        // 去获取个性化定时任务
                                        devicesControlCustom();

                                        break ;

                                    default:
                                        break ;
                                }

                                break;
                        }


                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                        dialog.cancel();
                        // Only a failed GET sets the flag; a failed PUT just shows the network
                        // toast, so the user can submit again.
                        if (method.equals("GET")) shovelPlanLoadFailed = true;
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }



    // 获取个性化定时
    private void devicesControlCustom() {
        // Fetches the custom timers for ShovelPlan; it is called only after the plan strings are
        // loaded, because the merge below also reads ShovelPlanList.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", deviceSerial);
        params.put("attribute", "ShovelPlan");
        params.put("domainId", "customDomain");

        // 第一引入参数
        Map<String, Object> bodyMap = ApiClient.createParam(params);
        apiService.devicesControlCustom(bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<devicesControlCustomListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull devicesControlCustomListModel response) {
                        // ModelUtils.createPlanList combines the stored strings and the fetched
                        // timers into the models the duplicate check reads.
                        list = ModelUtils.createPlanList(ShovelPlanList, response.getData().getList()) ;


                    }

                    // On failure, list keeps its previous contents and no message is shown.
                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }


    // devicesControlCustomAdd
    private void devicesControlCustomAdd(String body) {
        // Creates one enabled custom timer whose body carries the date built in addNoRepeat.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", deviceSerial);
        params.put("enable", 1);
        params.put("attribute", "ShovelPlan");
        params.put("domainId", "customDomain");
        params.put("body", body);
        Log.e("ApiService", "devicesControlCustom");


        // 第一引入参数
        Map<String, Object> map = ApiClient.createParam(params);
        apiService.devicesControlCustomAdd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel success) {
                        Log.e("ApiService devicesControlCustom", "Posts: " + new Gson().toJson(success));
                        // The code is compared as the string "200"; only then is the plan list
                        // written, so the step advances only after both calls succeed.
                        if ("200".equals(success.getCode())) {
                            SetShovelPlan(shovelPlanBody);
                        } else {
                            CustomToast.showCustomToast(mContext, success.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On a network failure shovelPlanBody stays set, but the next submit
                        // recomputes it before it is used again.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }


    @Override
    public void onWeekEnableChanged(String newWeekEnable) {
        // Only stores the mask; the next submit reads weekEnable to choose the repeating or
        // one-time path.
        weekEnable = newWeekEnable ;
    }
}
