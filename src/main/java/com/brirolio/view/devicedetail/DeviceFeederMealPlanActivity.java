/*
 * Lets the user add a feeding plan to one device, chosen by the deviceSerial intent extra. On
 * start it reads the intent extras, binds the views, and sets up the time picker, the
 * repeat-pattern label and the portion ruler. It then GETs the device's MealPlan property, and
 * when that succeeds it fetches the custom plans and merges them into list, which is used for
 * clash checks. On submit, a plan with no repeat (pattern "0000000") is posted through
 * devicesControlCustomAdd. Any other plan is sent by PUT as the cached MealPlanList plus the new
 * entry, in a JSON array. A write that returns code 200 closes the screen.
 */
package com.brirolio.view.devicedetail;

import android.annotation.SuppressLint;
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

public class DeviceFeederMealPlanActivity extends BaseActivity implements
    CommonDialog.OnWeekEnableChangeListener, RulerView.OnValueSelectedListener {

  /**
   * Holds the activity itself; it is used wherever a Context is needed for toasts, dialogs and
   * strings.
   */
  private Context mContext = this;
  private ApiService apiService = ApiClient.getApiService();
  @BindView(R.id.center_text)
  TextView mCenterText;
  @BindView(R.id.time_picker)
  TimePicker mTimePicker;
  private Dialog dialog;
  /**
   * Comes from the intent in initData() and goes into every request's headers or parameters.
   */
  private String deviceSerial = "";
  /**
   * Four digits, hours then minutes, e.g. 7:05 gives "0705"; initUI() sets it and the time-changed
   * listener keeps it current.
   */
  private String selectTime = "";
  /**
   * Seven characters, one per day. The default enables all of them, and "0000000" sends
   * createMealPlan() down the one-off path.
   */
  private String weekEnable = "1111111";
  /**
   * Passed as-is into ModelUtils.createMealPlan(); nothing on this screen changes it.
   */
  private int enableStatus = 1;

  // 投喂数量相关
  @BindView(R.id.feed_num)
  TextView mFeedNum;
  @BindView(R.id.feed_size)
  TextView mFeedSize;
  /**
   * Number of portions. It starts at 1, is seeded into the ruler, and onValueSelected() replaces
   * it.
   */
  private int num = 1;

  // 列表
  private List<PlanListModel> list = new ArrayList<>();
  /**
   * Raw plan strings from the device. The GET reply replaces this list, and createMealPlan()
   * sends a copy of it with the new entry in each PUT.
   */
  private List<String> MealPlanList = new ArrayList<>();
  /**
   * Becomes true only after a successful MealPlan GET. Until then createMealPlan() will not PUT a
   * repeating plan, because the list it would send could be out of date.
   */
  private boolean mealPlanLoaded = false;

  // RecyclerView 相关
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  private LinearSnapHelper snapHelper = new LinearSnapHelper();

  // 时间相关
  @BindView(R.id.replay_time)
  TextView mReplayTime;
  @BindView(R.id.grain_delivery_time)
  TextView mGrainDeliveryTime;

  /**
   * The "status" intent extra, default 0. When it is 0, a repeating plan is also passed to
   * ModelUtils.updateFeederMealPlan().
   */
  private int status = 0;
  /**
   * The order matters: initData() fills deviceSerial before initApi() uses it, and initUI()
   * creates the loading dialog that the request callbacks later cancel.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reads only intent extras, so it can safely run before ButterKnife binds the views.
    initData();
    initUI();
    initApi();
  }

  @Override
  protected int getLayoutResID() {
    return R.layout.activity_device_feeder_meal_plan;
  }

  /**
   * 初始化界面
   */
  @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
  private void initUI() {
    // Fills the @BindView fields; every view access below depends on this running first.
    ButterKnife.bind(this);

    // 标题
    mCenterText.setText(getText(R.string.initialSetup_button_createAFeedingPlan));

    // 初始化通用数据
    StatusBarUtil.setColor(this,
        Color.parseColor("#f2f2f2"), 0);
    // Switches the status bar icons to their dark variant, so they stay visible on the light
    // status bar color set just above.
    Utils.setAndroidNativeLightStatusBar(this, true);

    // 初始化重复周期
    String replayStr = ModelUtils.getReplayStr(mContext, weekEnable);
    // Shows the default all-days pattern before the user opens the repeat dialog.
    mReplayTime.setText(replayStr);

    // 加载弹窗
    dialog = CommonDialog.showLoadingDialog(mContext,getString(R.string.common_loading));

    // 初始化时间设置
    ModelUtils.setNearestFutureHalfHourTime(mTimePicker);
    // The picker was given its starting time just above; the lines below read that time to seed
    // selectTime and the label.
    mTimePicker.setIs24HourView(true);

    // Reads the picker now, because the listener below only fires on later changes; without this,
    // an untouched picker would leave selectTime empty.
    selectTime = String.format("%02d%02d", mTimePicker.getHour(), mTimePicker.getMinute());
    mGrainDeliveryTime.setText(String.format("%02d:%02d", mTimePicker.getHour(), mTimePicker.getMinute()));
    // Keeps the stored value ("0705") and the shown label ("07:05") in step on every change.
    mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
      @SuppressLint("SetTextI18n")
      @Override
      public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        selectTime = String.format("%02d%02d", hourOfDay, minute);
        mGrainDeliveryTime.setText(String.format("%02d:%02d", hourOfDay, minute));
      }
    });

    // 投喂数量模块
    RulerView.initRuler(mContext, mRecyclerView, snapHelper, mFeedSize, num, 1, 20, this);
  }

  /**
   * Only one request is sent here; the custom-plan fetch is chained from its success callback.
   */
  private void initApi(){
    GetMealPlan();
  }

  @Override
  protected void initData() {
    deviceSerial = getIntent().getStringExtra("deviceSerial");
    status = getIntent().getIntExtra("status",0);

  }

  /**
   * Reached through the generated ViewBinding listeners; it branches on the id of the tapped view.
   */
  @OnClick({R.id.left_botton, R.id.select_replay_time, R.id.submit_btn})
  void click(View view) {
    switch (view.getId()) {
      case R.id.left_botton:
        finish();
        break;
      case R.id.select_replay_time:
        CommonDialog.showRepetitiveCycleSelectionDialog(mContext, mReplayTime, weekEnable, this);
        break;
      case R.id.submit_btn:
        createMealPlan();
        break;
    }
  }

  /**
   * 创建喂食计划
   */
  private void createMealPlan() {
    // Builds the device-format entry from the current state fields; the clash check and both send
    // paths use the same inputs.
    String newTimeStr = ModelUtils.createMealPlan(enableStatus, weekEnable, selectTime, num, deviceSerial);

    // 判断时间是否冲突
    if (ModelUtils.isExistPlan(newTimeStr, weekEnable, list, 0, -1)) {
      // A clash with an existing plan ends here, before the loading dialog is shown. The check
      // uses list, which stays empty until devicesControlCustom() succeeds.
      CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SameTime), Gravity.CENTER, 0, 0, 0);
      return;
    }

    // 发送设置
    dialog.show();
    // A one-off plan is stored through the custom-add endpoint and never touches the MealPlan
    // property.
    if (weekEnable.equals("0000000")) {
      addNoRepeat();
    } else {
      // When the schedule has not loaded yet, this tap only starts a new GET, whose callback
      // cancels the dialog. Nothing is saved, and the user must tap submit again.
      if (!mealPlanLoaded) {
        GetMealPlan();
        return;
      }
      // Builds a copy, so the cached MealPlanList stays unchanged if the PUT fails.
      List<String> planList = new ArrayList<>(MealPlanList);
      planList.add(newTimeStr);

      // When list is empty, an empty string is added after the new entry, e.g. ["<entry>",""]. The
      // GET handler drops such blank items when it reads the list back.
      if (list.size() == 0) {
        planList.add("");
      }

      // This runs before the PUT is sent, so it happens whatever the request's outcome.
      if(status == 0){
        ModelUtils.updateFeederMealPlan(newTimeStr);
      }

      SetMealPlan(new JSONArray(planList).toString());
    }
  }

  /**
   * 添加不重复计划
   */
  private void addNoRepeat() {
    // The JSONException catch only logs, so on that path the loading dialog is not cancelled.
    try {
      // 检查时间字符串长度是否为4
      String date = selectTime;
      // Adds a colon only to exactly four digits, e.g. "0705" becomes "07:05". Any other value is
      // sent unchanged.
      if (selectTime.length() == 4 && selectTime.matches("\\d{4}")) {
        // 将时间字符串分割为时和分
        date = selectTime.substring(0, 2) + ":" + selectTime.substring(2);
      }

      // The body looks like {"date":"07:05","num":3}.
      JSONObject json = new JSONObject();
      json.put("date", date);
      json.put("num", num);

      devicesControlCustomAdd(json.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 获取最新的定时喂食配置
   */
  private void GetMealPlan(){
    // Builds the same header set as SetMealPlan(); only the HTTP method and body differ between
    // the read and the write.
    Map<String, Object> headers= new HashMap<>();
    headers.put("Content-Type","application/json");
    headers.put("deviceSerial",deviceSerial);
    headers.put("localIndex",0);
    headers.put("resourceCategory","PetFeederRes");
    headers.put("domainIdentifier","global");
    headers.put("propIdentifier","MealPlan");

    HashMap<String, Object> body= new HashMap<>();

    // The body is an empty map, and "MealPlan" selects the GET branch in the response handler.
    devicesControl(Contacts.deviceOtapProp, "GET",ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(body),"MealPlan");
  }

  /**
   * 设置最新的喂食计划
   */
  private void SetMealPlan(String mealplan){
    // The mealplan argument is already a JSON array string and is sent as the body unchanged.
    Map<String, Object> headers= new HashMap<>();
    headers.put("Content-Type","application/json");
    headers.put("deviceSerial",deviceSerial);
    headers.put("localIndex",0);
    headers.put("resourceCategory","PetFeederRes");
    headers.put("domainIdentifier","global");
    headers.put("propIdentifier","MealPlan");

    devicesControl(Contacts.deviceOtapProp, "PUT",ParseJsonUtils.getHeadersStr(headers),mealplan,"MealPlan");
  }

  /**
   * 发送设备属性控制请求
   * @param url 地址
   * @param method 方式
   * @param headers 添加头
   * @param body 身体数据
   * @param propIdentifier 要修改的属性
   */
  private void devicesControl(String url,String method,String headers,String body,String propIdentifier) {
    // Wraps the device request inside the parameters of a single relay call; headers and body
    // travel as strings.
    Map<String, Object> getParam = new HashMap<>();
    getParam.put("url", url);
    getParam.put("method", method);
    getParam.put("headers",headers);
    getParam.put("body",body);

    Map<String, Object> params = ApiClient.createParam(getParam);

    // The request runs on the io scheduler and the callbacks run on the main thread, so they can
    // touch the dialog, views and fields directly.
    apiService.devicesControl(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<Map<String, Object>>() {
          @Override
          public void onSubscribe(

          @io.reactivex.rxjava3.annotations.NonNull Disposable d) {
            // 可在这里表示开始请求
          }

          @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
          @Override
          public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull Map<String, Object> result) {
            // Cancelled before parsing, so the dialog closes even when the parsing below throws.
            dialog.cancel();
            try {

              Log.e("ApiService", "Posts: " + new Gson().toJson(result));
              Log.e("ApiService", "method: " + method);
              Log.e("ApiService", "headers: " + headers);
              Log.e("ApiService", "body: " + body);
              // Both branches read the reply's "data" map. A missing key or a wrong type throws,
              // and the catch below turns that into a generic failure toast.
              Map<String,Object> data = (Map<String, Object>) result.get("data");

              switch (method){
                case "PUT":
                  // The write outcome is read from data.meta.code and data.meta.message.
                  Map<String,Object> SetMeta = (Map<String, Object>) data.get("meta");

                  switch (propIdentifier){
                    case "MealPlan":
                      // Rewrites Double values as int, e.g. code 200.0 becomes 200, so the int
                      // cast below does not fail. Only existing keys are updated.
                      for (Map.Entry<String, Object> entry : SetMeta.entrySet()) {
                        if (entry.getValue() instanceof Double) {
                          SetMeta.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                        }
                      }

                      // Uses the converted value from the loop above.
                      int Set_code = (int) SetMeta.get("code");
                      String Set_message = (String) SetMeta.get("message");

                      // Success closes the screen; any other code shows the device's own message
                      // instead.
                      if(Set_code == 200){
                        finish();
                      }else{
                        CustomToast.showCustomToast(mContext, Set_message, Gravity.CENTER, 0, 0, 0);
                      }
                      break;
                  }

                  break;
                case "GET":
                  switch (propIdentifier){
                    case "MealPlan":
                      // 排期
                      MealPlanList = new ArrayList<>();
                      // A missing schedule is treated as an empty list.
                      if(data.get("data") == null){
                        MealPlanList = new ArrayList<>();
                      }else{
                        MealPlanList = (List<String>) data.get("data");

                        // Drops null and empty items, including any blank entry sent by an earlier
                        // PUT.
                        MealPlanList.removeIf(item -> item == null || item.isEmpty());
                      }

                      // Set only on this success path, so a failed GET leaves repeating submits
                      // blocked.
                      mealPlanLoaded = true;
                      // Chained here so that the custom plans are merged with the schedule that
                      // was just loaded.
                      devicesControlCustom();
                      break;
                  }
                  break;
              }
            } catch (Exception e) {
              // Any parsing failure in either branch ends in the same generic toast.
              e.printStackTrace();
              CustomToast.showCustomToast(mContext, getString(R.string.app_common_fail), Gravity.CENTER, 0, 0, 0);
            }
          }

          @Override
          public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
            // Network failure also releases the dialog, so the screen does not stay locked.
            dialog.cancel();
            Log.e("ApiService", "Error: " + e.getMessage());
            CustomToast.showCustomToast(mContext, getString(R.string.app_common_fail), Gravity.CENTER, 0, 0, 0);
          }
        });
  }

  /**
   * 获取自定义计划信息并生成计划列表
   */
  private void devicesControlCustom(){
    // This fetch shows no dialog, and its errors are ignored.
    Map<String, Object> getParam = new HashMap<>();
    getParam.put("deviceSerial", deviceSerial);
    getParam.put("attribute", "MealPlan");
    getParam.put("domainId", "global");

    Map<String, Object> params = ApiClient.createParam(getParam);

    // Callbacks run on the main thread, so assigning list here cannot race with a submit tap's
    // handler.
    apiService.devicesControlCustom(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<devicesControlCustomListModel>() {
          @Override
          public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
            // 可在这里表示开始请求
          }

          @SuppressLint("SetTextI18n")
          @Override
          public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull devicesControlCustomListModel result) {
            // Replaces list with the merge of the device schedule and the custom plans; this list
            // is what createMealPlan() checks for clashes.
            list = ModelUtils.createPlanList(MealPlanList,result.getData().getList());
          }

          // On failure list keeps its previous value, which is empty if no fetch has succeeded
          // yet.
          @Override
          public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
          }
        });
  }

  /**
   * 添加不重复的定时喂食
   */
  private void devicesControlCustomAdd(String body) {
    // enable is always 1 here, and body is the date/num JSON built by addNoRepeat().
    Map<String, Object> getParam = new HashMap<>();
    getParam.put("deviceSerial", deviceSerial);
    getParam.put("enable", 1);
    getParam.put("attribute", "MealPlan");
    getParam.put("domainId", "global");
    getParam.put("body", body);

    Log.e("ApiService", "devicesControlCustom");
    Map<String, Object> params = ApiClient.createParam(getParam);

    // Like the other requests, the work runs on io and the callbacks on the main thread.
    apiService.devicesControlCustomAdd(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<HttpSuccessModel>() {
          @Override
          public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
            // 可在这里表示开始请求
          }

          @SuppressLint("SetTextI18n")
          @Override
          public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull HttpSuccessModel result) {
            // The dialog is cancelled before the result is checked, so it closes on both success
            // and failure codes.
            dialog.cancel();
            Log.e("ApiService devicesControlCustom", "Posts: " + new Gson().toJson(result));

            // This reply's code is compared as a string, "200", whereas the PUT reply is compared
            // as an int.
            if(result.getCode().equals("200")){
              finish();
            }else{
              CustomToast.showCustomToast(mContext, result.getMsg(), Gravity.CENTER, 0, 0, 0);
            }
          }

          @Override
          public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
            dialog.cancel();
            CustomToast.showCustomToast(mContext, getString(R.string.app_common_fail), Gravity.CENTER, 0, 0, 0);
          }
        });
  }

  /**
   * 周期获取观察者
   *
   * @param weekEnable 值
   */
  @Override
  public void onWeekEnableChanged(String weekEnable) {
    // Only stores the pattern for the next submit.
    this.weekEnable = weekEnable;
  }

  /**
   * 观察量大小
   *
   * @param value 值
   */
  @SuppressLint("SetTextI18n")
  @Override
  public void onValueSelected(int value) {
    // Stored as-is and later used by both the PUT entry and the one-off body.
    num = value;

    // Shows the count followed by the portion suffix string, e.g. 3 followed by that suffix.
    mFeedNum.setText(num + getString(R.string.common_text_xCopies));
  }
}
